package lib.app.user.contract;

import com.zennerel.lib_common.base.BasePresenter;

/**
 * 设置页面P层接口
 */
public abstract class UserSettingPresenter extends BasePresenter<UserSettingView> {

    /**
     * 退出登录, 服务器确认后由V层清理会话
     */
    public abstract void logout();
}
