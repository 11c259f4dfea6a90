package app.login.contract;

import com.zennerel.lib_common.base.BaseResponse;
import com.zennerel.lib_common.base.BaseViewImp;
import com.zennerel.lib_common.bean.LoginInfo;

/**
 * 登录V层接口
 */
public interface LoginView extends BaseViewImp {

    /**
     * 验证码发送成功
     *
     * @param data 数据
     */
    void onCodeSent(BaseResponse data);

    /**
     * 登录成功
     *
     * @param data 用户信息
     */
    void onLoginSuccess(LoginInfo data);
}
