package com.zennerel.module_order;

import app.util.AppContext;

import b.a.a.a.b.a_2;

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
        // Only debuggable builds make the two extra calls, always before a_2.a(this).
        if (AppContext.isAppDebuggable()) {
            //打印日志开启调试
            a_2.c();
            a_2.d();
        }
        a_2.a(this);//初始化ARouter
    }

}
