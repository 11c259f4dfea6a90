package lib.app.user.contract;

import com.zennerel.lib_common.base.BasePresenter;

/**
 * 我的页面P层接口
 */
public abstract class UserMainPresenter extends BasePresenter<UserMainView> {

    /**
     * 获取用户信息, 只带签名公共参数(含token)
     */
    public abstract void loadUserInfo();
}
