/*
 * Splash screen whose login text, when tapped, routes to the common login screen and passes
 * "/home/HomeMainActivity" in the targetUrl extra. No other navigation happens from this screen.
 */
package com.zennerel.module_home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity_splash);
        findViewById(R.id.home_main_login_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/lib_common/CommonLoginActivity")
                        .withString("targetUrl", "/home/HomeMainActivity")
                        .navigation();
            }
        });
    }
}
