/*
 * Intercepts a WebView's navigation, load events and load errors, and hands them to UrlRouter or
 * to a PageListener. Each constructor stores weak references to the host screen and the WebView,
 * plus the login-check flag. Callers may then set host and pageType, which
 * shouldOverrideUrlLoading reads on every link to choose a routing path. Page start and finish
 * events go to the listener after the framework's own handling, and any load error replaces the
 * page with a bundled offline page.
 */
package app.shop.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.common.UserSession;
import app.util.LogUtils;

import java.lang.ref.WeakReference;

public class ShopWebClient extends WebViewClient {
    public final String TAG = ShopWebClient.class.getSimpleName();
    /**
     * Defaults to true, but both constructors overwrite it; it is passed on to UrlRouter, where
     * false lets a logged-out user load the page instead of reaching Router.toLogin().
     */
    public boolean checkLogin = true; // 是否检测登录
    /**
     * Stays null when the activity constructor is used, which is why every read checks it before
     * calling get().
     */
    public WeakReference<Fragment> fragmentRef;
    public WeakReference<FragmentActivity> activityRef;
    public WeakReference<WebView> webViewRef;
    public PageListener listener;
    /**
     * No constructor sets this; whatever callers assign is passed as the first argument of
     * UrlRouter.routeByType.
     */
    public Object host;
    /**
     * Chooses the routing path in shouldOverrideUrlLoading: "order_detail_h5" uses routeUrlType,
     * and anything else, null included, uses routeByType.
     */
    public String pageType;

    public ShopWebClient(FragmentActivity activity, WebView webView, boolean isCheckLogin, PageListener pageListener) {
        LogUtils.logDebug("activity-name=" + activity.getClass().getSimpleName());
        activityRef = new WeakReference<>(activity);
        this.webViewRef = new WeakReference<>(webView);
        this.listener = pageListener;
        this.checkLogin = isCheckLogin;
    }

    public ShopWebClient(Fragment fragment, WebView webView, boolean isCheckLogin, PageListener pageListener) {
        LogUtils.logDebug("activity-name=" + fragment.getClass().getSimpleName());
        fragmentRef = new WeakReference<>(fragment);
        // getActivity() is null if the fragment is not attached yet; then activityRef holds null
        // and shouldOverrideUrlLoading routes nothing.
        activityRef = new WeakReference<>(fragment.getActivity());
        this.webViewRef = new WeakReference<>(webView);
        this.listener = pageListener;
        this.checkLogin = isCheckLogin;
    }

    public final void logUri(Uri uri) {
        String host = uri.getHost();
        String scheme = uri.getScheme();
        String query = uri.getQuery();
        LogUtils.logDebug("host=" + host);
        LogUtils.logDebug("scheme=" + scheme);
        LogUtils.logDebug("query=" + query);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (null != listener) {
            listener.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (null != listener) {
            listener.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.logLong("加载失败： code : " + errorCode + " description : " + description + " failingUrl : " + failingUrl);
        // Loads the offline page into the WebView held by this client, which need not be view; if
        // that WebView has been collected, no error page is shown.
        if(webViewRef.get() != null){
            webViewRef.get().loadUrl("file:///android_asset/web_error/ShoppingMallNoConnection.html");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The URL is classified before any pageType check, so both routing paths receive the same
        // action number.
        int actionType = UrlRouter.getActionType(url);
        LogUtils.logDebug(TAG);
        LogUtils.logDebug("actionModel=" + actionType);
        LogUtils.logDebug("--->" + url);
        Uri uri = Uri.parse(url);
        logUri(uri);
        String scheme = uri.getScheme();
        if (TextUtils.equals(scheme, "tbopen")) {// 处理天猫链接

        } else {
            // The method still returns true below, which tells the WebView not to load the URL
            // itself, so when the activity is gone the click is dropped.
            if (activityRef.get() != null) {
                if (TextUtils.equals(pageType, "order_detail_h5")) {
                    LogUtils.logInfo("====================================>H5 Detail.");
                    UrlRouter.routeUrlType(activityRef.get(), fragmentRef != null ? fragmentRef.get() : null,
                            view, actionType, url, pageType, checkLogin);
                } else {// 对于活动页特殊处理
                    if (TextUtils.equals(pageType, "guest-mode")) {
                        if (url.contains("actUShareInviteGift")) {
                            // Returning false lets the WebView load this invite link directly,
                            // without UrlRouter or its login handling; only guest-mode pages get
                            // this.
                            return false;
                        }
                    }
                    LogUtils.logInfo("====================================>Not H5 Detail.");
                    UrlRouter.routeByType(host, activityRef.get(),
                            fragmentRef != null ? fragmentRef.get() : null,
                            view, actionType, url, checkLogin, UserSession.getInstance().isLoggedIn());
                }
            }
        }
        return true;
    }

    public interface PageListener {
        void onPageStarted(WebView webview, String url, Bitmap favicon);

        void onPageFinished(WebView webview, String url);
    }

}
