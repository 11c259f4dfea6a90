/*
 * Receives the data part of a successful user info response from the presenter.
 */
package lib.app.user.contract;

import com.zennerel.lib_common.base.BaseViewImp;
import com.zennerel.lib_common.bean.UserInfoResp;

/**
 * 我的页面V层接口
 */
public interface UserMainView extends BaseViewImp {

    void onUserInfoLoaded(UserInfoResp data);
}
