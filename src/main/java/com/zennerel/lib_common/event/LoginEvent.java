package com.zennerel.lib_common.event;

import com.zennerel.lib_common.bean.LoginInfo;

/**
 * 登录成功事件
 */
public class LoginEvent {

    public final LoginInfo loginInfo;

    public LoginEvent(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
}
