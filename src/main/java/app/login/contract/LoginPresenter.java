package app.login.contract;

import com.zennerel.lib_common.base.BasePresenter;

/**
 * 登录P层接口
 */
public abstract class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * 发送短信验证码
     *
     * @param mobile 手机号码
     * @param type   验证码类型
     * @param verify 验证码
     */
    public abstract void sendVerifyCode(String mobile, String type, String verify);

    /**
     * 登录
     *
     * @param mobile 手机号码
     * @param code   短信验证码
     */
    public abstract void login(String mobile, String code);

}
