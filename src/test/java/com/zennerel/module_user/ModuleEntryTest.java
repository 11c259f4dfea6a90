/*
 * Opens each module's standalone main activity through an ARouter path. It checks that the
 * activity's ViewPager holds one page whose fragment is shown inside the pager and has run its
 * lazy first-visible step. It then checks that the home module's splash login button starts the
 * common login page with the home route as its target. The server and a fresh process are started
 * inside the test, since the class has no per-test setup.
 */
package com.zennerel.module_user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zennerel.lib_common.base.BaseLazyFragment;
import com.zennerel.lib_common.common.ui.CommonLoginActivity;
import com.zennerel.module_home.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;

import static org.junit.Assert.*;

/** 各模块的入口页：单页的 ViewPager；module_home 的 SplashActivity */
@RunWith(RobolectricTestRunner.class)
public class ModuleEntryTest {

    @Test
    public void moduleMainActivitiesShowTheirOnePageAndSplashOpensLogin() throws Exception {
        AndroidHost.startServer();
        AndroidHost.newProcess();
        ARouter.getInstance().build("/home/HomeMainActivity").navigation();
        com.zennerel.module_home.MainActivity home = (com.zennerel.module_home.MainActivity) AndroidHost.openNext();
        assertOnePage(home, home.viewPager, home.homeFragment);
        ARouter.getInstance().build("/order/OrderMainActivity").navigation();
        com.zennerel.module_order.MainActivity order = (com.zennerel.module_order.MainActivity) AndroidHost.openNext();
        assertOnePage(order, order.viewPager, order.orderFragment);
        ARouter.getInstance().build("/user/TalentMainActivity").navigation();
        MainActivity user = (MainActivity) AndroidHost.openNext();
        assertOnePage(user, user.viewPager, user.userMainFragment);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.home_main_login_tv).performClick();
        // The started intent names the common login activity and carries the home main route under
        // targetUrl.
        Intent login = AndroidHost.nextStarted();
        assertEquals(CommonLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("/home/HomeMainActivity", login.getStringExtra("targetUrl"));
    }

    static void assertOnePage(Activity activity, ViewPager pager, Fragment page) {
        // idle(0) flushes queued main-thread work, so the pager has attached its fragment and the
        // lazy first-visible step has run before the checks.
        AndroidHost.idle(0);
        assertEquals(1, pager.getAdapter().getCount());
        // The page counts only if it is visible and its view's direct parent is the pager itself.
        assertTrue(page.isVisible() && page.getView().getParent() == pager);
        assertTrue(((BaseLazyFragment<?, ?>) page).firstVisibleDone);
    }
}
