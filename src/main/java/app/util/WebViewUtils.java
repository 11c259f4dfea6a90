/*
 * Tears down, pauses and resumes a WebView; each method does nothing for null.
 */
package app.util;

import android.view.ViewGroup;
import android.webkit.WebView;

public final class WebViewUtils {

    /**
     * 销毁WebView
     *
     * @param webView 销毁
     */
    public static void destroyWebView(WebView webView) {
        if (webView != null) {
            // 先从父布局移除，再停止加载并释放
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.clearHistory();
            webView.stopLoading();
            // Loading about:blank drops the current page before destroy, and clearing both clients
            // stops callbacks into app code during teardown.
            webView.loadUrl("about:blank");
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
    }


    /**
     * 暂停
     *
     * @param webView 暂停WebView
     */
    public static void pauseWebView(WebView webView) {
        if (webView != null) {
            webView.onPause();
            // pauseTimers and resumeTimers act on every WebView in the process, so pausing one
            // here pauses them all.
            webView.pauseTimers();
        }
    }

    /**
     * 恢复
     *
     * @param webView 恢复WebView
     */
    public static void resumeWebView(WebView webView) {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }
}
