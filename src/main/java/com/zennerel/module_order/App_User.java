package com.zennerel.module_order;

import app.util.AppContext;

import com.alibaba.android.arouter.launcher.ARouter;

import com.zennerel.lib_common.base.BaseApplication;

public class App_User extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        initRouter();
    }

    /**
     * 初始化路由
     */
    public final void initRouter() {
        // Only debuggable builds make the two extra calls, always before ARouter.init(this).
        if (AppContext.isAppDebuggable()) {
            //打印日志开启调试
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);//初始化ARouter
    }

}
