/*
 * Tests SMS-code login, the dropping of the session on a 1012 reply, and the persistence of a
 * saved session. setUp simulates a fresh process by clearing MMKV's map of opened instances and
 * the KvStore and UserSession singletons, then registers a subscriber that records LoginEvent and
 * LogoutEvent in arrival order. tearDown unregisters it and clears the saved login, so the next
 * test starts logged out. restartProcessStorage is also called inside tests to prove that data
 * reached storage rather than living only in memory.
 */
package com.zennerel.lib_common.login;

import com.tencent.mmkv.MMKV;
import com.zennerel.lib_common.R;
import com.zennerel.lib_common.base.BaseApplication;
import com.zennerel.lib_common.bean.LoginInfo;
import com.zennerel.lib_common.common.ui.CommonLoginActivity;
import com.zennerel.lib_common.event.LoginEvent;
import com.zennerel.lib_common.event.LogoutEvent;
import com.zennerel.module_order.activity.OrderAddressListActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.common.Router;
import app.common.UserSession;
import app.util.KvStore;
import host.AndroidHost;

import static org.junit.Assert.*;

/** 登录, 登录失效, 会话保存 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    public static class Events {
        public final List<Object> got = new ArrayList<>();

        @Subscribe
        public void onLogin(LoginEvent e) {
            got.add(e);
        }

        @Subscribe
        public void onLogout(LogoutEvent e) {
            got.add(e);
        }
    }

    final Events events = new Events();

    @Before
    public void setUp() throws Exception {
        restartProcessStorage();
        AndroidHost.freshStart();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        UserSession.getInstance().clearLoginInfo();
    }

    /** 像进程重启那样丢掉内存中的会话与存储实例（MMKV 重新从文件读取） */
    static void restartProcessStorage() throws Exception {
        // The field is private and static, so it is read by reflection with a null receiver.
        // Clearing it makes the next MMKV access reopen from file.
        Field opened = MMKV.class.getDeclaredField("opened");
        opened.setAccessible(true);
        ((Map<?, ?>) opened.get(null)).clear();
        // With the singletons nulled, getInstance has to build new ones, which read storage again.
        KvStore.instance = null;
        UserSession.instance = null;
    }

    @Test
    public void loginWithTheSentCode() throws Exception {
        Router.toLogin();
        CommonLoginActivity login = (CommonLoginActivity) AndroidHost.openNext();
        // Ten digits leave the send button disabled, and eleven enable it.
        login.mobileEditText.setText("1380013800");
        assertFalse(login.sendSmsCodeText.isEnabled());
        login.mobileEditText.setText("13800138000");
        assertTrue(login.sendSmsCodeText.isEnabled());

        // 短信（服务端打印到 System.out）
        String code = AndroidHost.smsCode(login.sendSmsCodeText::performClick);
        AndroidHost.waitFor(() -> login.sendSmsCodeText.getText().toString().startsWith("重新获取("), 10000);
        assertFalse(login.sendSmsCodeText.isEnabled());

        // 关闭后重新打开：倒计时和手机号还在
        login.finish();
        Router.toLogin();
        final CommonLoginActivity again = (CommonLoginActivity) AndroidHost.openNext();
        // Runs pending main-looper tasks so the restored state is applied before it is read.
        AndroidHost.idle(0);
        assertEquals("13800138000", again.mobileEditText.getText().toString());
        assertTrue(again.sendSmsCodeText.getText().toString().startsWith("重新获取("));
        assertFalse(again.sendSmsCodeText.isEnabled());

        again.loginButton.performClick();
        assertEquals(again.getString(R.string.verify_code_not_empty), ShadowToast.getTextOfLatestToast());
        BaseApplication app = (BaseApplication) again.getApplication();
        // Moving the stored send time back 60000 ms makes the countdown see 60 s as elapsed. One
        // second of idling lets its next tick reset the button.
        app.setLoginCodeSendTime(app.getLoginCodeSendTime() - 60_000); // 60 秒后可重新获取
        AndroidHost.idle(1000);
        assertEquals("获取验证码", again.sendSmsCodeText.getText().toString());
        assertTrue(again.sendSmsCodeText.isEnabled());
        // Dropping the first character leaves the code one digit short, which keeps login
        // disabled. The full code enables it.
        again.smsCodeEditText.setText(code.substring(1));
        assertFalse(again.loginButton.isEnabled());
        again.smsCodeEditText.setText(code);
        assertTrue(again.loginButton.isEnabled());
        again.loginButton.performClick();
        AndroidHost.waitFor(again::isFinishing, 10000);

        assertEquals("13800138000", UserSession.getInstance().getMobile());
        assertTrue(UserSession.getInstance().isLoggedIn());
        // Exactly one LoginEvent, carrying the same token that UserSession now holds.
        assertEquals(1, events.got.size());
        assertEquals(UserSession.getInstance().getToken(), ((LoginEvent) events.got.get(0)).loginInfo.token);
        // A successful login resets the send time to 0, so the next time the screen opens it shows
        // no countdown.
        assertEquals(0, app.getLoginCodeSendTime());
    }

    @Test
    public void replyOf1012ClearsTheSessionAndOpensLogin() throws Exception {
        LoginInfo stale = new LoginInfo();
        stale.uid = "10001";
        stale.token = "token-the-server-no-longer-knows";
        UserSession.getInstance().saveLoginInfo(stale);
        assertTrue(UserSession.getInstance().isLoggedIn());

        // The saved token is stale. The screen's request is answered with 1012, which must log the
        // user out, publish LogoutEvent and open the login screen.
        Robolectric.buildActivity(OrderAddressListActivity.class).setup();
        AndroidHost.waitFor(() -> !events.got.isEmpty(), 10000);
        assertTrue(events.got.get(0) instanceof LogoutEvent);
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertTrue(AndroidHost.openNext() instanceof CommonLoginActivity);
        // After a simulated restart the user is still logged out, so the logout also cleared
        // storage.
        restartProcessStorage();
        assertFalse(UserSession.getInstance().isLoggedIn());
    }

    @Test
    public void savedSessionOutlivesTheProcess() throws Exception {
        LoginInfo info = new LoginInfo();
        info.uid = "10001";
        info.mobile = "13800138000";
        info.nickName = "用户8000";
        info.token = "0123456789abcdef";
        UserSession.getInstance().saveLoginInfo(info);

        restartProcessStorage();
        // Reads back after the restart, so every field checked below came from storage.
        LoginInfo read = UserSession.getInstance().getLoginInfo();
        assertEquals("0123456789abcdef", UserSession.getInstance().getToken());
        assertEquals("13800138000", UserSession.getInstance().getMobile());
        assertEquals("用户8000", read.nickName);
        // 再次登录保存的会话立即生效
        LoginInfo next = new LoginInfo();
        next.uid = "10002";
        next.token = "fedcba9876543210";
        // Saving over a live session takes effect in memory at once, with no restart needed.
        UserSession.getInstance().saveLoginInfo(next);
        assertEquals("fedcba9876543210", UserSession.getInstance().getToken());
        assertEquals("10002", UserSession.getInstance().getUid());

        UserSession.getInstance().clearLoginInfo();
        restartProcessStorage();
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
