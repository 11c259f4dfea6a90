package app.shop.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennerel.lib_common.R;
import com.zennerel.lib_common.bean.LoginInfo;
import com.zennerel.lib_common.common.ui.CommonLoginActivity;
import com.zennerel.lib_common.common.ui.CommonWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.common.Router;
import host.AndroidHost;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** 网页页面，以及 UrlRouter 的规则 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Base page. Later links on the same host receive login headers once a user is logged in,
     * while links on another host get only a Referer.
     */
    static final String URL = "https://m.example/page.html";

    @Before
    public void setUp() throws Exception {
        AndroidHost.freshStart();
    }

    @Test
    public void webPageShowsTitleProgressFileChooserHistoryAndRoutesLinks() throws Exception {
        // A non-empty title keeps the title bar visible. The page opened later with an empty title
        // expects the bar to be GONE.
        Router.toWebView("活动", URL, R.color.color_white);
        CommonWebViewActivity web = (CommonWebViewActivity) AndroidHost.openNext();
        WebView view = web.webView;
        ShadowWebView shadow = shadowOf(view);
        assertTrue(AndroidHost.texts(web.getTitleBar()).contains("活动"));
        assertEquals(URL, shadow.getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, web.webSettings.getMixedContentMode());

        // 文件选择：选中的文件交给网页；取消时交 null
        final Uri[][] picked = new Uri[2][];
        // FileChooserParams is passed as null, so the page builds its own chooser intent, which is
        // then read back as the next activity started for a result.
        shadow.getWebChromeClient().onShowFileChooser(view, uris -> picked[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/1");
        // receiveResult hands the result to the activity with the chooser's request code, which is
        // how the pending callback receives the picked Uri.
        shadowOf(web).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertArrayEquals(new Uri[]{photo}, picked[0]);
        // The slot is pre-filled with an empty array, so the assertNull below passes only if the
        // cancel path really called the callback with null.
        picked[1] = new Uri[0];
        shadow.getWebChromeClient().onShowFileChooser(view, uris -> picked[1] = uris, null);
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(picked[1]);
        // API 21 以下的网页走 openFileChooser，同样打开选择器
        final Uri[] uploaded = new Uri[1];
        // The older single-argument overload is found by reflection on the client's own class.
        // getMethod finds it only if it is public there or inherited publicly.
        Method old = shadow.getWebChromeClient().getClass().getMethod("openFileChooser", ValueCallback.class);
        old.setAccessible(true);
        old.invoke(shadow.getWebChromeClient(), (ValueCallback<Uri>) uri -> uploaded[0] = uri);
        shadowOf(web).receiveResult(shadowOf(web).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, uploaded[0]);

        // 链接经 ShopWebClient / UrlRouter
        WebViewClient client = shadow.getWebViewClient();
        // Without this the shadow runs no page-started or page-finished callbacks on loads, and
        // the progress and log checks would see nothing.
        shadow.performSuccessfulPageLoadClientCallbacks(); // 此后的加载走完页面回调
        shadow.pushEntryToHistory(URL);
        // Returning true means the client issues the load itself, adding a Referer, instead of
        // leaving it to the WebView. The next assertions read that load.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://m.example/b.html"));
        // With two history entries canGoBack is true exactly once. The first back press calls
        // goBack and the second finds no history and finishes.
        shadow.pushEntryToHistory("https://m.example/b.html");
        assertEquals("https://m.example/b.html", shadow.getLastLoadedUrl());
        // No user is logged in yet, so the Referer of the current page is the only extra header.
        assertEquals(Collections.singletonMap("Referer", URL), shadow.getLastAdditionalHttpHeaders());
        // Only the suffix of the log message is checked: the default branch with its target URL.
        assertTrue(ShadowLog.getLogsForTag("UrlRouter").get(0).msg.endsWith("default-跳转路径---url=https://m.example/b.html"));
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("ShopWebClient").get(0).type);
        // 进度条：到 100 后淡出并隐藏，归零
        AndroidHost.idle(1500);
        assertEquals(View.GONE, web.progressBar.getVisibility());
        assertEquals(0, web.progressBar.getProgress());
        assertFalse(web.progressComplete);
        // After an API login, UserSession holds uid, token and mobile, and same-host links carry
        // them from here on.
        LoginInfo user = AndroidHost.apiLogin("13800000014");
        client.shouldOverrideUrlLoading(view, "https://m.example/c.html");
        Map<String, String> headers = new HashMap<>();
        headers.put("userId", user.uid);
        headers.put("token", user.token);
        headers.put("mobile", user.mobile);
        // The Referer is now b.html, the page loaded last, so the header follows the current page.
        headers.put("Referer", "https://m.example/b.html");
        assertEquals(headers, shadow.getLastAdditionalHttpHeaders());
        // 别的站点的链接不带登录信息
        client.shouldOverrideUrlLoading(view, "https://other.example/c.html");
        assertEquals(Collections.singletonMap("Referer", "https://m.example/c.html"), shadow.getLastAdditionalHttpHeaders());
        // tel: links are not loaded. They become an ACTION_VIEW intent carrying the same URI.
        client.shouldOverrideUrlLoading(view, "tel:10086");
        Intent dial = AndroidHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // The payload after '?' is URL-encoded JSON. The router decodes it, copies the value of
        // code to the clipboard and shows a toast.
        client.shouldOverrideUrlLoading(view, "app://copy?" + URLEncoder.encode("{\"code\":\"A1B2\"}", "UTF-8"));
        assertEquals("邀请码已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A1B2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        client.shouldOverrideUrlLoading(view, "app://login");
        assertEquals(CommonLoginActivity.class.getName(), AndroidHost.nextStarted().getComponent().getClassName());
        client.shouldOverrideUrlLoading(view, "app://refresh");
        assertEquals(1, shadow.getReloadInvocations());
        // 加载失败时显示应用自带的错误页
        client.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "offline", "https://m.example/e.html");
        assertEquals("file:///android_asset/web_error/ShoppingMallNoConnection.html", shadow.getLastLoadedUrl());
        // Opening the asset fails with an IOException if the file named in that URL is missing.
        web.getAssets().open("web_error/ShoppingMallNoConnection.html").close();

        // 返回键先退网页历史，没有历史时关闭
        web.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());

        // app://close 关闭页面
        Router.toWebView("", URL, R.color.color_white);
        CommonWebViewActivity other = (CommonWebViewActivity) AndroidHost.openNext();
        assertEquals(View.GONE, other.getTitleBar().getVisibility());
        shadowOf(other.webView).getWebViewClient().shouldOverrideUrlLoading(other.webView, "app://close");
        assertTrue(other.isFinishing());
    }

    @Test
    public void urlRouterRules() throws Exception {
        assertEquals(1, UrlRouter.getActionType("tel:10086"));
        assertEquals(2, UrlRouter.getActionType("refreshshoppingmall://"));
        assertEquals(3, UrlRouter.getActionType("app://close"));
        assertEquals(0, UrlRouter.getActionType("https://m.example/"));
        String[][] actions = {
                {"app://close?from=pay", "close"}, {"app://openService", "openService"},
                {"app://openRedpack", "openRedpack"}, {"app://open?{}", "open"}, {"app://share?{}", "share"},
                {"app://collect", "collect"}, {"app://update", "update"}, {"app://login", "login"},
                {"app://intoMine", "intoMine"}, {"app://topay", "topay"}, {"app://copy?{}", "copy"},
                {"app://shopHome", "shopHome"}, {"app://code", "code"}, {"app://registered", "registered"},
                {"app://refresh", "refresh"}, {"app://agreement", "agreement"}, {"app://coupons", "coupons"},
                {"app://myApply", "myApply"}, {"app://beautymember", "beautymember"},
                {"app://memberOrder", "memberOrder"}, {"app://member", "member"},
                {"app://platformMember", "platformMember"}, {"app://mddPage", "mddPage"}, {"app://other", ""}};
        for (String[] a : actions) {
            // The link is used as the failure message, so a failing row names itself.
            assertEquals(a[0], a[1], UrlRouter.matchAction(a[0]));
        }

        Router.toWebView("", URL, R.color.color_white);
        CommonWebViewActivity web = (CommonWebViewActivity) AndroidHost.openNext();
        WebView view = web.webView;
        // refreshshoppingmall 什么也不做
        UrlRouter.routeByType(null, web, null, view, 2, "refreshshoppingmall://", false, false);
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());
        // 要求登录而未登录：打开登录页，不加载
        UrlRouter.loadWithLoginState(true, false, "https://m.example/d.html", web, view);
        assertEquals(CommonLoginActivity.class.getName(), AndroidHost.nextStarted().getComponent().getClassName());
        assertEquals(URL, shadowOf(view).getLastLoadedUrl());
        // 邀请码为 0 时不复制
        UrlRouter.handleCopy("app://copy?" + URLEncoder.encode("{\"code\":\"0\"}", "UTF-8"), web);
        assertNull(ShadowToast.getTextOfLatestToast());
        // app://close?x 没有值时也关闭
        UrlRouter.routeAction(null, web, null, "app://close?x", "", view, false);
        assertTrue(web.isFinishing());
    }
}
