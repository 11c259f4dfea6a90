/*
 * Splash screen that waits SPLASH_DELAY milliseconds on the main thread, then routes to the home
 * screen and finishes itself; leaving early cancels the pending jump.
 */
package com.zennerel.mayimall;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import app.common.Router;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 启动页：显示闪屏，稍后进入首页
 */
@Route(path = "/app/SplashActivity")
public class LauncherActivity extends AppCompatActivity {

    public static final long SPLASH_DELAY = 1500L;

    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable toHome = new Runnable() {
        @Override
        public void run() {
            Router.toFragmentHome();
            // Finishing removes the splash from the back stack, so pressing Back on the home
            // screen does not return here.
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_activity_launcher);
        handler.postDelayed(toHome, SPLASH_DELAY);
    }

    @Override
    public void onDestroy() {
        // Without this, a splash destroyed within 1.5 seconds would still open the home screen.
        handler.removeCallbacks(toHome);
        super.onDestroy();
    }
}
