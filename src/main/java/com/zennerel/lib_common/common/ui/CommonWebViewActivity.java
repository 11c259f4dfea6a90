/*
 * Shows a web page in a WebView with an optional title bar, an animated load-progress bar and
 * support for pages that ask for an image file. Route extras set title, url and statusBarColor.
 * init then builds the settings, attaches the chrome and page clients, and loads the url. Progress
 * callbacks animate the bar and fade it out on completion. File choices return through
 * onActivityResult into whichever callback the page supplied. Back navigates web history first,
 * and lifecycle events are passed to WebViewUtils.
 */
package com.zennerel.lib_common.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.common.UserSession;
import app.util.LogUtils;
import app.util.StatusBarHelper;
import app.util.SystemUtils;
import app.util.WebViewUtils;
import app.shop.web.ShopWebClient;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.hjq.bar.TitleBar;
import com.zennerel.lib_common.R;
import com.zennerel.lib_common.base.BaseActivity;
import com.zennerel.lib_common.base.BasePresenter;
import com.zennerel.lib_common.base.BaseViewImp;

@Route(path = "/lib_common/CommonWebViewActivity")
public class CommonWebViewActivity extends BaseActivity {

    @Autowired
    public String title;
    @Autowired
    public String url;
    @Autowired
    public int statusBarColor;

    public View titlePlaceHolder;
    public TitleBar titleBar;
    public ProgressBar progressBar;
    public WebView webView;
    public WebSettings webSettings;
    /**
     * Single-Uri callback from the openFileChooser variants; fileCallback is the array form from
     * onShowFileChooser. onActivityResult answers whichever is set, preferring fileCallback.
     */
    public ValueCallback<Uri> uploadCallback;
    public ValueCallback<Uri[]> fileCallback;

    @Override
    public int getLayoutId() {
        StatusBarHelper.create(this).applyStatusBar();
        SystemUtils.setLightStatusBar(this, true);
        return R.layout.activity_common_web_view;
    }

    @Override
    public void init() {
        titlePlaceHolder = findViewById(R.id.title_place_holder);
        titleBar = findViewById(R.id.title_bar);
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.web_view);
        // An empty or null title hides the bar entirely rather than showing a blank one.
        if (!TextUtils.isEmpty(title)) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setTitle(title);
        } else {
            titleBar.setVisibility(View.GONE);
        }
        titlePlaceHolder.setBackgroundColor(getResources().getColor(statusBarColor));
        // configureWebSettings must come first because it assigns webSettings, which
        // configureWebView and configureChromeClient then use.
        configureWebSettings();
        configureWebView();
        webView.loadUrl(url);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public BaseViewImp createView() {
        return null;
    }

    /**
     * App caching is off and the cache mode is LOAD_NO_CACHE, so every open fetches from the
     * network. Database and geolocation data go to UserSession.webCacheDir. Cookies are accepted,
     * third-party ones included on Lollipop and later, and there mixed content is allowed in
     * compatibility mode.
     */
    public final void configureWebSettings() {
        webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(UserSession.webCacheDir);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAppCachePath(UserSession.webCacheDir);// 设置Application Caches缓存目录
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setSupportZoom(true);
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setGeolocationDatabasePath(UserSession.webCacheDir);
        //允许文件操作
        webSettings.setAllowFileAccess(true);
        //允许网页定位
        webSettings.setGeolocationEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            CookieManager.getInstance().setAcceptCookie(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Each open starts clean: cache, history and every stored cookie are cleared before the page
     * loads, so no cookie from an earlier session carries over. JavaScript is enabled here, after
     * both clients are attached.
     */
    public final void configureWebView() {
        webView.setBackgroundColor(Color.TRANSPARENT);
        configureChromeClient(webView);
        configureWebViewClient(webView);
        webView.clearCache(true);
        webView.clearHistory();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // CookieSyncManager is created before the removal and synced after it, which older Android
        // releases need to persist the cleared cookie store.
        CookieSyncManager.createInstance(this);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Start value for the next progress animation, read from the bar on each progress callback.
     */
    public int progress;
    /**
     * Set when a load reaches 100 and cleared when the fade-out ends, so repeated 100% callbacks
     * start only one fade.
     */
    public boolean progressComplete = false;

    public final void configureChromeClient(WebView webView) {
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.logInfo(consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                // Returning true marks the console message as handled once it has been written to
                // the app log.
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Starting from the bar's current value keeps each animation continuous. Example:
                // with the bar at 30 and newProgress 70, it animates 30 to 70 over 300 ms. The
                // first 100 sets the bar to 100 and starts the fade instead.
                progress = getProgressBar().getProgress();
                if (newProgress >= 100 && !progressComplete) {
                    progressComplete = true;
                    getProgressBar().setProgress(newProgress);
                    fadeOutProgress(getProgressBar().getProgress());
                } else {
                    animateProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                LogUtils.logInfo("onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                fileCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);  // 设置隐式Intent
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    activity.startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
                }
                return true;
            }

            // The shorter overloads pass empty accept type and capture on to the three-argument
            // form. That form stores the single-Uri callback and always opens the same image
            // chooser, whatever acceptType says.
            @Deprecated
            public void openFileChooser(ValueCallback<Uri> filePathCallback) {
                openFileChooser(filePathCallback, "", "");
            }

            @Deprecated
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
                openFileChooser(filePathCallback, acceptType, "");
            }

            @Deprecated
            public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                uploadCallback = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), 1);
            }
        });
        webSettings.setDomStorageEnabled(true);
    }

    public final void configureWebViewClient(WebView webView) {
        // Page start makes the bar visible and fully opaque again, undoing the fade-out left by
        // any previous load.
        webView.setWebViewClient(new ShopWebClient(this, webView, false, new ShopWebClient.PageListener() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                getProgressBar().setVisibility(View.VISIBLE);
                getProgressBar().setAlpha(1.0f);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
            }
        }));
    }

    /**
     * Animates the bar's progress property from the value saved in onProgressChanged to
     * newProgress, over a decelerating 300 ms. Overlapping calls each start their own animator.
     */
    public final void animateProgress(int newProgress) {
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressBar, "progress", progress, newProgress);
        progressAnimator.setDuration(300);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.start();
    }

    /**
     * Fades the bar out over one second while filling its progress from currentProgress up to 100
     * in step with the fade. Example: currentProgress 80 at fraction 0.5 shows 80 + 20 × 0.5 = 90.
     * At the end it resets the bar to 0, hides it and clears progressComplete so the next load can
     * fade again.
     */
    public final void fadeOutProgress(final int currentProgress) {
        ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
        progressAnimator.setDuration(1000);
        progressAnimator.setInterpolator(new DecelerateInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                int offset = 100 - currentProgress;
                getProgressBar().setProgress((int) (currentProgress + (offset * fraction)));
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                getProgressBar().setProgress(0);
                getProgressBar().setVisibility(View.GONE);
                progressComplete = false;
            }
        });
        progressAnimator.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            // A cancelled pick or a missing Intent yields null, which the single-Uri callback
            // still receives so the page is released.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
            // fileCallback takes priority, and uploadCallback is answered only when no array
            // callback is pending. Each is nulled after use, so a later chooser registers afresh.
            if (fileCallback != null) {
                handleFileChooserResult(requestCode, resultCode, intent);
            } else {
                if (null != uploadCallback) {
                    uploadCallback.onReceiveValue(result);
                    uploadCallback = null;
                }
            }
        }
    }

    @TargetApi(21)
    public final void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1 || fileCallback == null) return;
        if (resultCode == RESULT_OK) {
            Uri[] results = null;
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
            fileCallback.onReceiveValue(results);
            fileCallback = null;
        } else {
            // 取消选择时也需回调, 否则网页无法再次打开文件选择
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    /**
     * Accessor the inner listeners and animators use to reach the bar.
     */
    private ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first and closes the screen only when the WebView has
        // none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        WebViewUtils.destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        WebViewUtils.pauseWebView(webView);
        super.onPause();
    }

    @Override
    public void onResume() {
        WebViewUtils.resumeWebView(webView);
        super.onResume();
    }
}
