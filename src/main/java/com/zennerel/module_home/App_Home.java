package com.zennerel.module_home;

import b.a.a.a.b.a_2;
import app.util.AppContext;

import com.zennerel.lib_common.base.BaseApplication;

public class App_Home extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        initRouter();
    }


    public final void initRouter(){
        // 仅在可调试环境下开启路由的调试配置
        if (AppContext.isAppDebuggable()) {
            a_2.c();
            a_2.d();
        }
        // Runs in every build; the two debug-only calls above must come before it so they take
        // effect when it runs.
        a_2.a(this);
    }
}
