/*
 * Shows the user's order list in a WebView when the session is logged in, and a login prompt
 * otherwise. The fragment's first visible moment and every login or logout event all run
 * loadOrderPage. That method looks up the views, applies settings, installs new clients, wipes
 * cache and cookies, and then chooses which views to show. The chrome client moves a progress bar
 * with short animations and a fade-out, using lastProgress and pageFinished across callbacks.
 * File-chooser callbacks are stored and later answered in onActivityResult under request code 1.
 */
package com.zennerel.module_order.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.common.EventBusHelper;
import app.common.Router;
import app.common.UserSession;
import app.util.ClickThrottle;
import app.util.LogUtils;
import app.shop.web.ShopWebClient;
import app.address.contract.AddressSavePresenter;
import app.address.contract.AddressSaveView;
import app.address.presenter.AddressSavePresenterImpl;

import com.zennerel.lib_common.base.BaseLazyFragment;
import com.zennerel.lib_common.event.LoginEvent;
import com.zennerel.lib_common.event.LogoutEvent;
import com.zennerel.module_order.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部订单
 */

public class OrderMainFragment extends BaseLazyFragment<AddressSaveView, AddressSavePresenter> implements AddressSaveView, View.OnClickListener {

    public View rootView;
    public WebView webView;
    public WebSettings webSettings;
    /**
     * Callback from the older openFileChooser path; it gets an answer in onActivityResult only
     * when filePathCallback is null, and is then set to null.
     */
    public ValueCallback<Uri> uploadMessage;
    /**
     * Callback from onShowFileChooser; it is set to null after its one answer, so each chooser
     * gets its own callback.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public ProgressBar progressBar;

    public LinearLayout linearOrderView;
    public Button loginButton;



    /**
     * Set when progress first reaches 100 and cleared when the fade-out ends, so another report of
     * 100 during the fade animates the bar rather than starting a second fade.
     */
    public boolean pageFinished = false;
    /**
     * The bar's progress, read just before each change and used as the start value in
     * animateProgressTo.
     */
    public int lastProgress;


    @Override
    public int getLayoutId() {
        return R.layout.order_main_fragment;
    }

    @Override
    public void initViews(View rootView) {
        // Only the root is kept here; the child views are looked up in loadOrderPage, which first
        // runs from onFragmentFirstVisible.
        this.rootView = rootView;
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        loadOrderPage();

    }

    /**
     * Runs again on each login and logout event, so it looks up the views, reapplies the settings
     * and replaces both clients each time. Cookies and cache are cleared before the login check,
     * so a logged-in load starts without earlier cookies. When logged out, nothing is loaded.
     */
    public final void loadOrderPage() {
        linearOrderView = rootView.findViewById(R.id.linear_order_view);
        loginButton = rootView.findViewById(R.id.btn_to_login);
        loginButton.setOnClickListener(this);
        progressBar = rootView.findViewById(R.id.progressBar);
        webView = rootView.findViewById(R.id.web_view);
        // Registration happens here rather than in initViews, so events arrive only after the
        // first visible load; the IfNotRegistered form is used because this method runs
        // repeatedly.
        EventBusHelper.registerIfNotRegistered(this);
        // Must run before clearWebCache, which calls methods on the webSettings field that this
        // assigns.
        initWebSettings();

        // 清除缓存
        clearWebCache();
        // 加载页面
        if (UserSession.getInstance().isLoggedIn()) {
            // The bar's alpha is not reset here; onPageStarted makes it opaque again after an
            // earlier fade left it at 0.
            linearOrderView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl("https://ts.shop.example/frontend/view/order/list.php");
        } else {
            linearOrderView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    public AddressSavePresenter createPresenter() {
        return new AddressSavePresenterImpl(mContext);
    }

    @Override
    public AddressSaveView createView() {
        return this;
    }

    /**
     * Delivered on the main thread because loadOrderPage changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginEvent loginEvent) {
        if (null != loginEvent) {
            LogUtils.logLong("---------->order-登录成功=");
            loadOrderPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutSuccessEvent(LogoutEvent logoutEvent) {
        LogUtils.logLong("---------->order-退出登录成功=");
        // When the session is now logged out, this hides the WebView and shows the login prompt.
        loadOrderPage();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // 在Fragment销毁时清理资源
    @Override
    public void onDestroy() {
        // The WebView is null if the fragment never became visible, because loadOrderPage never
        // ran. Otherwise it is detached from its parent and its clients are cleared before
        // destroy.
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.loadUrl("about:blank");
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        // Unregistered after the WebView teardown and before super.onDestroy.
        EventBusHelper.unregisterIfRegistered(this);
        super.onDestroy();
    }

    /**
     * 文件选择的结果交给网页；取消时交 null，网页才能再次打开选择
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 1 belongs to both chooser paths, and filePathCallback takes priority if both
        // callbacks are set. Example: RESULT_OK with a content URI gives filePathCallback a
        // one-element array; if only uploadMessage is set, it gets the bare URI.
        if (requestCode == 1) {
            Uri result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(result == null ? null : new Uri[]{result});
                filePathCallback = null;
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A tap that the throttle rejects is dropped before the view id is checked.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        if (view.getId() == R.id.btn_to_login) {
            Router.toLogin();
        }
    }

    public final void initWebSettings() {
        webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //设置 js可以直接打开窗口，如 window.open() 默认为false
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 使用宽视口并以概览模式加载页面
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置是否启用数据库
        webSettings.setDatabaseEnabled(true);
        // Database, app cache and geolocation data all use the same UserSession.webCacheDir path.
        webSettings.setDatabasePath(UserSession.webCacheDir);

        // 是否允许使用应用程序缓存机制(已废弃)，禁用HTML5的应用程序缓存
        webSettings.setAppCacheEnabled(false);
        webSettings.setAppCachePath(UserSession.webCacheDir);
        // 1024 * 1024 * 8 = 8,388,608 bytes, the app cache size limit.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        //支持缩放
        webSettings.setSupportZoom(true);
        //控制WebView中字体之间的大小比例,可选的枚举值:SMALLEST (50%), SMALLER (75%), NORMAL (100%), LARGER (150%), LARGEST (200%)
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        //启用内置缩放
        webSettings.setBuiltInZoomControls(true);
        //隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);
        //单列布局，页面内容调整到适合屏幕宽度
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置缓存
        //不使用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //设置字符编码 下面设置为标准utf-8编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        //设置地理位置数据库路径
        webSettings.setGeolocationDatabasePath(UserSession.webCacheDir);
        //开启文件操作
        webSettings.setAllowFileAccess(true);
        //启用地理定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setSaveFormData(false);//不保存表单数据
        webSettings.setSavePassword(false);//不保存密码

        //设置是否启用 Cookie
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // On API 21 and up, third-party cookies are accepted for this WebView; below that,
            // cookie acceptance is turned on for the whole app.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }
        // 在Android API级别21及以上时，混合内容采用兼容模式
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 删除webview缓存
     */
    public final void clearWebCache() {
        //透明背景
        webView.setBackgroundColor(0);
        //把该对象和 WebView 对象相绑定
        setupWebChromeClient(webView);
        //设置WebViewClient
        setupWebViewClient(webView);
        //清除 WebView 的缓存和访问历史
        webView.clearCache(true);
        // clearCache(true) also deletes the disk cache files, not only the memory cache.
        webView.clearHistory();
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //清除所有 Cookie 信息
        CookieSyncManager.createInstance(mContext);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

    }

    /**
     * 为WebView添加WebViewClient处理页面加载相关的回调事件
     *
     * @param webView 要设置WebViewClient的WebView实例
     */
    public final void setupWebViewClient(WebView webView) {
        // Only onPageStarted does anything: it shows the bar and sets it fully opaque, since an
        // earlier hideProgress fade ended at alpha 0 and GONE.
        webView.setWebViewClient(new ShopWebClient(this, webView, false, new ShopWebClient.PageListener() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                // 显示进度条
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setAlpha(1f);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {

            }
        }));

    }

    public final void setupWebChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {

            // 用于处理控制台消息的日志打印
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.logInfo(consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                // Returning true marks the message as handled, so the WebView does not log it by
                // itself.
                return true;
            }

            // 当前页面加载进度，(progress的值就是当前页面加载的进度)。
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                // Example: the bar is at 40 and 70 arrives, so it animates from 40 to 70 over 300
                // ms. The first report of 100 sets the bar to 100 and starts the fade.
                // lastProgress can be a value in the middle of an animation.
                lastProgress = progressBar.getProgress();
                if (newProgress >= 100 && !pageFinished) {
                    pageFinished = true;
                    progressBar.setProgress(newProgress);
                    hideProgress(progressBar.getProgress());
                } else {
                    animateProgressTo(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams fileChooserParams) {
                LogUtils.logInfo("onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");

                // The callback is kept so a later result can be passed back. The chooser uses
                // request code 1 and is started from this fragment, so onActivityResult here gets
                // the result. True is returned even when there is no activity.
                filePathCallback = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
                }

                return true;
            }

            // These methods are not overrides of the public WebChromeClient; pages below API 21
            // call them. They store the callback and start the same chooser.
            @Deprecated
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // Fills in empty strings for the missing accept type and capture, so all three
                // overloads end in one method.
                openFileChooser(uploadMsg, "", "");
            }

            @Deprecated
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, "");
            }

            @Deprecated
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Unlike onShowFileChooser, this starts the chooser without checking for an
                // attached activity.
                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
            }
        });
        // 设置是否启用 DOM 存储
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * 动画显示进度条
     *
     * @param targetProgress 目标进度值
     */
    public final void animateProgressTo(int targetProgress) {
        // Animates the "progress" property through setProgress, easing from lastProgress to the
        // target.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(this.progressBar, "progress", lastProgress, targetProgress);
        progressAnimator.setDuration(300);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * 动画隐藏进度条
     *
     * @param currentProgress 当前进度值
     */
    public final void hideProgress(final int currentProgress) {
        // The fade runs for 1000 ms; during it the update listener moves the progress value toward
        // 100.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.progressBar, "alpha", 1f, 0f);
        alphaAnimator.setDuration(1000);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                // Interpolates from currentProgress to 100 by the fade fraction; with
                // currentProgress 80 and fraction 0.5, the bar shows 90.
                int progress = (int) (currentProgress + (100 - currentProgress) * fraction);
                progressBar.setProgress(progress);
            }
        });
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the bar to 0, hides it and clears pageFinished, so the next page load can
                // fade out again.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                pageFinished = false;
            }
        });
        alphaAnimator.start();
    }

}
