/*
 * Covers the mine tab and the settings page in both login states. While logged out, every account
 * entry opens the login page; after login, the header fills from the server and each entry opens
 * its own page. Settings shows the version, measures and clears the cache directory, and opens
 * contact us in a web view. Logout invalidates the server token, clears the session and returns
 * the tab to its login prompt. Clicks in settings are spaced by real sleeps because ClickThrottle
 * reads wall-clock time.
 */
package com.zennerel.module_user;

import android.app.Activity;
import android.widget.TextView;

import com.zennerel.lib_common.bean.LoginInfo;
import com.zennerel.lib_common.common.ui.CommonEmptyActivity;
import com.zennerel.lib_common.common.ui.CommonLoginActivity;
import com.zennerel.lib_common.common.ui.CommonWebViewActivity;
import com.zennerel.module_order.activity.OrderManageAddressActivity;
import com.zennerel.module_user.activity.UserSettingActivity;
import com.zennerel.module_user.fragment.UserMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;

import app.common.UserSession;
import app.common.util.CacheUtil;
import app.network.RequestSigner;
import app.network.RetrofitClient;
import host.AndroidHost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 我的 tab, 设置 */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest {

    @Before
    public void setUp() throws Exception {
        AndroidHost.freshStart();
    }

    @Test
    public void mineTabAsksForLoginThenShowsTheUserAndItsEntries() throws Exception {
        // Tab index 2 is the mine tab; with no session it shows the login text and hides the user
        // block.
        final UserMainFragment mine = (UserMainFragment) AndroidHost.openTab(2);
        assertTrue(mine.noLoginText.isShown());
        assertFalse(mine.loginSuccessLayout.isShown());
        // 未登录：需要账号的入口都打开登录页
        mine.getView().findViewById(R.id.rel_ship_address).performClick();
        assertTrue(AndroidHost.openNext() instanceof CommonLoginActivity);
        mine.payBackLayout.performClick();
        assertTrue(AndroidHost.openNext() instanceof CommonLoginActivity);
        mine.mineBarterLayout.performClick();
        assertTrue(AndroidHost.openNext() instanceof CommonLoginActivity);
        mine.userInfoLayout.performClick();
        final CommonLoginActivity login = (CommonLoginActivity) AndroidHost.openNext();

        // 在登录页登录：LoginEvent 让头部取用户信息
        final String mobile = "13800000012";
        login.mobileEditText.setText(mobile);
        login.smsCodeEditText.setText(AndroidHost.smsCode(login.sendSmsCodeText::performClick));
        login.loginButton.performClick();
        // The header updates asynchronously after login, so the test polls for the mobile number;
        // the user id shown must match the session's uid.
        AndroidHost.waitFor(() -> mobile.equals(mine.mobileText.getText().toString()), 10000);
        assertTrue(login.isFinishing());
        assertEquals(UserSession.getInstance().getUid(), mine.userIdText.getText().toString());
        assertTrue(mine.loginSuccessLayout.isShown());
        assertFalse(mine.noLoginText.isShown());

        // 已登录：各入口打开自己的页面，点头部不再打开登录
        mine.userInfoLayout.performClick();
        // Once logged in, the header click starts nothing, so openNext returns null.
        assertNull(AndroidHost.openNext());
        mine.getView().findViewById(R.id.rel_ship_address).performClick();
        assertTrue(AndroidHost.openNext() instanceof OrderManageAddressActivity);
        mine.payBackLayout.performClick();
        // Pay back and barter both open CommonEmptyActivity and are told apart only by title.
        assertEquals("我的回款", ((CommonEmptyActivity) AndroidHost.openNext()).title);
        mine.mineBarterLayout.performClick();
        assertEquals("我的易货券", ((CommonEmptyActivity) AndroidHost.openNext()).title);
        mine.getView().findViewById(R.id.iv_setting).performClick();
        assertTrue(AndroidHost.openNext() instanceof UserSettingActivity);
    }

    @Test
    public void settingsShowVersionClearCacheContactUsAndLogOut() throws Exception {
        LoginInfo user = AndroidHost.apiLogin("13800000013");
        final UserMainFragment mine = (UserMainFragment) AndroidHost.openTab(2);
        // 已登录时第一次显示就取用户信息
        AndroidHost.waitFor(() -> user.mobile.equals(mine.mobileText.getText().toString()), 10000);
        assertEquals(user.uid, mine.userIdText.getText().toString());

        // 缓存：两个子目录里各有文件
        File cache = mine.getActivity().getCacheDir();
        // Two 4096-byte files in separate subdirectories make the cache size nonzero and check
        // that clearing removes nested files.
        File[] files = {new File(cache, "a/x"), new File(cache, "b/y")};
        for (File f : files) {
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[4096]);
            }
        }
        mine.getView().findViewById(R.id.iv_setting).performClick();
        final UserSettingActivity settings = (UserSettingActivity) AndroidHost.openNext();
        assertEquals("当前版本：1.0.0", ((TextView) settings.findViewById(R.id.tv_current_version)).getText().toString());
        // The shown size must equal CacheUtil's own figure and must not be the zero reading.
        assertEquals(CacheUtil.getCacheSize(settings), settings.cacheSizeText.getText().toString());
        assertNotEquals("0K", settings.cacheSizeText.getText().toString());

        Thread.sleep(510); // ClickThrottle 用真实时间
        settings.versionUpdateLayout.performClick();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        Thread.sleep(510);
        settings.cacheLayout.performClick();
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
        // After clearing, the label shows zero in a different format from the one rejected before,
        // and both files are gone.
        assertEquals("0.00B", settings.cacheSizeText.getText().toString());
        assertFalse(files[0].exists() || files[1].exists());

        Thread.sleep(510);
        settings.contactUsLayout.performClick();
        // Contact us opens the common web view on the contact page, with its title in the bar.
        CommonWebViewActivity web = (CommonWebViewActivity) AndroidHost.openNext();
        assertEquals("https://app.example/h5.php?a=webcommonmodel&webType=1&identification=contactUs",
                shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(AndroidHost.texts(web.getTitleBar()).contains("联系我们"));

        // 退出登录：接口成功后清会话、发 LogoutEvent、关闭
        Thread.sleep(510);
        settings.findViewById(R.id.btn_logout).performClick();
        AndroidHost.waitFor(settings::isFinishing, 10000);
        assertFalse(UserSession.getInstance().isLoggedIn());
        // 服务器上旧 token 已失效
        UserSession.getInstance().saveLoginInfo(user);
        // Restoring the old login info makes the next request carry the old token; userInfo must
        // then fail, and the session is cleared again so the rest of the test runs logged out.
        try {
            RetrofitClient.getApiService().userInfo(RequestSigner.signParams(new LinkedHashMap<>())).blockingFirst();
            fail();
        } catch (RuntimeException expected) {
            UserSession.getInstance().clearLoginInfo();
        }
        // The LogoutEvent posted by settings has already put the tab back to its login prompt.
        assertTrue(mine.noLoginText.isShown());
        assertFalse(mine.loginSuccessLayout.isShown());
        // 未登录时设置页没有退出登录
        mine.getView().findViewById(R.id.iv_setting).performClick();
        Activity again = AndroidHost.openNext();
        // Opened without a session, settings hides the logout row.
        assertFalse(((UserSettingActivity) again).logoutLayout.isShown());
    }
}
