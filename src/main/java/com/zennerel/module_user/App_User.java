package com.zennerel.module_user;

import app.util.AppContext;
import com.alibaba.android.arouter.launcher.ARouter;

import com.zennerel.lib_common.base.BaseApplication;

public class App_User extends BaseApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        initComponents();
    }

    public final void initComponents() {
        // Debug builds make two extra calls before ARouter.init(this), which always runs.
        if (AppContext.isAppDebuggable()) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(this);
    }

}
