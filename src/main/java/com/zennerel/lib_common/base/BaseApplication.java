package com.zennerel.lib_common.base;

import android.app.Application;

import app.image.ImageRequest;
import app.util.AppContext;

import com.tencent.mmkv.MMKV;

/**
 * 应用基类: 初始化全局上下文、本地存储和图片加载。路由由各模块的 Application 子类初始化。
 */
public class BaseApplication extends Application {

    public static BaseApplication sInstance;

    /**
     * 登录页的手机号和验证码发送时间, 关闭登录页后仍保留, 用于重新打开时恢复倒计时
     */
    public String loginMobile = "";
    public long loginCodeSendTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: ResourceUtils, StoragePaths and Logger read these when their classes load.
        sInstance = this;
        AppContext.init(this);
        MMKV.initialize(this);
        ImageRequest.init(this);
    }

    public String getLoginMobile() {
        return loginMobile;
    }

    public void setLoginMobile(String loginMobile) {
        this.loginMobile = loginMobile;
    }

    public long getLoginCodeSendTime() {
        return loginCodeSendTime;
    }

    public void setLoginCodeSendTime(long loginCodeSendTime) {
        this.loginCodeSendTime = loginCodeSendTime;
    }
}
