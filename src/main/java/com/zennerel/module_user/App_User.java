package com.zennerel.module_user;

import app.util.AppContext;
import b.a.a.a.b.a_2;

import com.zennerel.lib_common.base.BaseApplication;

public class App_User extends BaseApplication {


    @Override
    public void onCreate() {
        super.onCreate();
        initComponents();
    }

    public final void initComponents() {
        // Debug builds make two extra calls before a_2.a(this), which always runs.
        if (AppContext.isAppDebuggable()) {
            a_2.c();
            a_2.d();
        }
        a_2.a(this);
    }

}
