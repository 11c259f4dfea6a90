/*
 * Application class that starts ARouter on creation, first turning on its logging and debug mode
 * when the app is debuggable.
 */
package com.zennerel.module_home;

import com.alibaba.android.arouter.launcher.ARouter;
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
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }
}
