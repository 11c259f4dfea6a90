/*
 * Turns a URL that a shop WebView is about to open into an app action. getActionType first sorts
 * the URL by prefix into a number. routeByType or routeUrlType then opens it as an intent, ignores
 * it, sends app: links through routeAction, or loads an ordinary page with loadWithLoginState,
 * which adds session headers or calls Router.toLogin(). routeAction names the action with
 * matchAction and dispatches to a handler that usually decodes a JSON payload from the query, and
 * every handler exception stops in routeAction. The only state read comes from the UserSession
 * singleton and the activity and WebView passed in.
 */
package app.shop.web;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.WebView;

import app.common.Router;
import app.common.UserSession;
import app.util.LogUtils;
import app.util.ToastUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class UrlRouter {

    public static int getActionType(String url) {
        int result = 0;
        if (url.startsWith("tel:")) {
            result = 1;
        } else if (url.startsWith("refreshshoppingmall")) {
            result = 2;
        } else if (url.startsWith("app:")) {
            result = 3;
        }
        return result;
    }

    /**
     * 处理跳转路径
     *
     * @param activity
     * @param fragment
     * @param webView
     * @param actionModel
     * @param url
     * @param isCheckLogin 是否需要检测登录
     */
    public static void routeByType(Object obj, Activity activity, Fragment fragment,
                                   WebView webView, int actionModel,
                                   String url, boolean isCheckLogin, boolean isLogin) {
        // The login state comes in from the caller here, whereas routeUrlType reads it from
        // UserSession itself.
        switch (actionModel) {
            case 1:
                // ACTION_VIEW on a tel: URI opens the dialer; startActivity throws
                // ActivityNotFoundException if no app can handle it.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            case 2:
                // refreshshoppingmall links are consumed with no action, since the caller has
                // already reported the URL as handled.
                break;
            case 3:
                LogUtils.logInfo("跳转路径--url=" + url);
                // For app: actions isCheckLogin is forced to false and pageType is empty, so
                // handleClose receives "" as its activity type.
                routeAction(obj, activity, fragment, url, "", webView, false);
                break;
            default:
                LogUtils.logInfo("default-跳转路径---url=" + url);
                loadWithLoginState(isCheckLogin, isLogin, url, activity, webView);
        }
    }

    /**
     * 处理跳转路径
     *
     * @param activity
     * @param fragment
     * @param webView
     * @param actionModel
     * @param url
     * @param isCheckLogin 是否需要检测登录
     */
    public static void routeUrlType(Activity activity, Fragment fragment,
                                    WebView webView, int actionModel,
                                    String url, String pageType, boolean isCheckLogin) {
        switch (actionModel) {
            case 1:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                break;
            case 2:
                break;
            case 3:
                LogUtils.logInfo("跳转路径---url=" + url);
                // Unlike routeByType, this passes the page type through and gives no host object.
                routeAction(null, activity, fragment, url, pageType, webView, false);
                break;
            default:
                LogUtils.logInfo("default-跳转路径---url=" + url);
                loadWithLoginState(isCheckLogin, UserSession.getInstance().isLoggedIn(), url, activity, webView);
        }
    }

    /**
     * 检测登录标记，加载H5
     * @param isCheckLogin
     * @param url
     * @param activity
     * @param webView
     */
    public static void loadWithLoginState(boolean isCheckLogin, boolean isLogin, String url, Activity activity, WebView webView) {
        LogUtils.logInfo("---->isLogin=" + isLogin + ",isCheckLogin=" + isCheckLogin);
        // Logged-in users always get the page loaded. Logged-out users either reach
        // Router.toLogin() with nothing loaded, when isCheckLogin is true, or get the page with
        // only a Referer header.
        if (isLogin) {
            String uid = UserSession.getInstance().getUid();
            String token = UserSession.getInstance().getToken();
            String mobile = UserSession.getInstance().getMobile();
            String userInfoStr = "userId = " + uid + ", mobile = " + mobile;
            LogUtils.logInfo("userInfo=" + userInfoStr);
            HashMap<String, String> headers = new HashMap<>();
            // 登录信息只发给当前页面所在的站点，链接到别的站点时不带
            if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(String.valueOf(webView.getUrl())).getHost())) {
                headers.put("userId", uid);
                headers.put("token", token);
                headers.put("mobile", mobile);
            }
            // Referer is the URL of the page being left, and every load path sets it, including
            // loads to other hosts.
            headers.put("Referer", webView.getUrl());
            webView.loadUrl(url, headers);
        } else {
            if (isCheckLogin) {
                // Nothing is loaded in this branch, so the WebView stays on its current page.
                Router.toLogin();
            } else {
                LogUtils.logLong("user not logged in.");
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Referer", webView.getUrl());
                webView.loadUrl(url, headers);
            }
        }
    }

    /**
     * 行为路由
     *
     * @param activity
     * @param fragment
     * @param url
     * @param webView
     * @param isCheckLogin
     */
    public static void routeAction(Object obj, Activity activity, Fragment fragment, String url,
                                   String pageType, WebView webView, boolean isCheckLogin) {
        // The try covers JSON parsing and the String casts in the handlers: malformed payloads or
        // non-string values are printed and swallowed here instead of reaching the WebView
        // callback.
        try {
            String actionName = matchAction(url);
            LogUtils.logInfo("----->matchAction-actionName=" + actionName);
            // matchAction never returns null, so switching on it cannot throw. Names with no case
            // here, such as "openService" or "coupons", fall to default and do nothing.
            switch (actionName) {
                case "close":
                    handleClose(url, pageType, activity);
                    break;
                case "open": 
                    handleOpen(url, activity);
                    break;
                case "share":
                    handleShare(url, webView, activity);
                    break;
                case "topay":
                    handleTopay(url, activity);
                    break;
                case "copy":
                    handleCopy(url, activity);
                    break;
                case "login":
                    Router.toLogin();
                    break;
                case "intoMine":
                    break;
                case "code":
                    handleCode(url, activity);
                    break;
                case "registered":
                    break;
                case "refresh":
                    LogUtils.logInfo("-------->reload-url="+url);
                    webView.reload();
                    break;
                case "shopHome":
                    break;
                case "agreement":
                    handleAgreement(url, activity);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String  matchAction(String url) {
        LogUtils.logInfo("------->matchAction-url=" + url);
        String result = "refresh";
        int i = url.indexOf("app://close");
        if (i > -1) {
            result = "close";
        } else {
            i = url.indexOf("app://openService");
            if (i > -1) {
                result = "openService";
            } else {
                i = url.indexOf("app://openRedpack");
                if (i > -1) {
                    result = "openRedpack";
                } else {
                    i = url.indexOf("app://open");
                    if (i > -1) {
                        result = "open";
                    } else {
                        // These five use startsWith, so they match only at the very start of the
                        // URL, unlike the indexOf tests around them.
                        if (url.startsWith("app://share")) {
                            result = "share";
                        } else if (url.startsWith("app://collect")) {
                            result = "collect";
                        } else if (url.startsWith("app://update")) {
                            result = "update";
                        } else if (url.startsWith("app://login")) {
                            result = "login";
                        } else if (url.startsWith("app://intoMine")) {
                            result = "intoMine";
                        } else {
                            i = url.indexOf("app://topay");
                            if (i > -1) {
                                result = "topay";
                            } else {
                                i = url.indexOf("app://copy");
                                if (i > -1) {
                                    result = "copy";
                                } else {
                                    i = url.indexOf("app://shopHome");
                                    if (i > -1) {
                                        result = "shopHome";
                                    } else {
                                        i = url.indexOf("app://code");
                                        if (i > -1) {
                                            result = "code";
                                        } else {
                                            if (url.startsWith("app://registered")) {
                                                result = "registered";
                                            } else {
                                                if (!url.startsWith("app://refresh")) {
                                                    i = url.indexOf("app://agreement");
                                                    if (i > -1) {
                                                        result = "agreement";
                                                    } else {
                                                        i = url.indexOf("app://coupons");
                                                        if (i > -1) {
                                                            result = "coupons";
                                                        } else {
                                                            i = url.indexOf("app://myApply");
                                                            if (i > -1) {
                                                                result = "myApply";
                                                            } else {
                                                                i = url.indexOf("app://beautymember");
                                                                if (i > -1) {
                                                                    result = "beautymember";
                                                                } else {
                                                                    i = url.indexOf("app://memberOrder");
                                                                    if (i > -1) {
                                                                        result = "memberOrder";
                                                                    } else {
                                                                        i = url.indexOf("app://member");
                                                                        if (i > -1) {
                                                                            result = "member";
                                                                        } else {
                                                                            i = url.indexOf("app://platformMember");
                                                                            if (i > -1) {
                                                                                result = "platformMember";
                                                                            } else {
                                                                                i = url.indexOf("app://mddPage");
                                                                                if (i > -1) {
                                                                                    result = "mddPage";
                                                                                } else {
                                                                                    result = "";
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 处理分享
     *
     * @param url
     * @param webView
     * @param activity
     */
    public static void handleShare(String url, WebView webView, Activity activity) {
        String decode = URLDecoder.decode(url.replace("app://share?", ""));
        LogUtils.logInfo("--------->matchShareAction-url=" + decode);
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        // Invalid JSON throws here, and an empty payload makes fromJson return null so the next
        // line throws; both end in routeAction's catch.
        Map<String, Object> temp = gson.fromJson(decode, type);
        // A missing or empty redCode becomes "" and does not stop the share. Each of the four
        // fields below is required, and the first empty one is reported by toast before returning.
        String redCode = (String) temp.get("redCode");
        if (TextUtils.isEmpty(redCode)) {
            redCode = "";
        }
        String imgUrl = (String) temp.get("imgUrl");
        if (TextUtils.isEmpty(imgUrl)) {
            showToast("share img cannot be null");
            return;
        }
        String title = (String) temp.get("title");
        if (TextUtils.isEmpty(title)) {
            showToast("share title cannot be null");
            return;
        }
        String content = (String) temp.get("content");
        if (TextUtils.isEmpty(content)) {
            showToast("share content cannot be null");
            return;
        }
        String urlLink = (String) temp.get("url");
        if (TextUtils.isEmpty(urlLink)) {
            showToast("share urlLink cannot be null");
            return;
        }
        // shareContent is reached only on API level 23 (Android M) and above; on older devices a
        // valid payload is dropped without any message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareContent(webView, imgUrl, title, content, urlLink, redCode, activity);
        }
    }

    /**
     * 执行分享
     *
     * @param webView
     * @param imgUrl
     * @param title
     * @param content
     * @param urlLink
     * @param redCode
     * @param activity
     */
    public static void shareContent(WebView webView, String imgUrl, String title,
                                     String content, String urlLink, final String redCode, Activity activity) {
    }

    /**
     * 处理Topay功能.
     *
     * @param url
     * @param activity
     */
    public static void handleTopay(String url, Activity activity) {
    }

    /**
     * 处理 app://code
     * @param url
     * @param activity
     */
    public static void handleCode(String url, Activity activity) {
    }

    /**
     * 处理协议跳转.
     *
     * @param url
     * @param activity
     */
    public static void handleAgreement(String url, Activity activity) {
    }

    /**
     * 处理关闭
     *
     * @param url
     * @param activityType
     * @param activity
     */
    public static void handleClose(String url, String activityType, Activity activity) {
        LogUtils.logInfo("matchCloseAction-url" + url + ",activityType=" + activityType);
        if (url.contains("?")) {
            String[] split = url.split("\\?")[1].split("=");
            String key = split[0];
            String value = split.length > 1 ? split[1] : "";
            LogUtils.logInfo("matchCloseAction-value=" + value);
            // A null activity is ignored, leaving the screen open.
            if (activity != null) {
                activity.finish();
            }
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 处理打开
     *
     * @param url
     * @param fmAct
     */
    public static void handleOpen(String url, Activity fmAct) {
        String decode = URLDecoder.decode(url.replace("app://open?", ""));
        LogUtils.logDebug("open-url=" + decode);
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> temp = gson.fromJson(decode, type);
        String headerType = (String) temp.get("headerType");
        if (TextUtils.isEmpty(headerType)) {
        }
    }

    public static void handleCopy(String url, Activity activity) {
        String decode = URLDecoder.decode(url.replace("app://copy?", ""));
        LogUtils.logInfo("copy-url=" + decode);
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        Map<String, Object> temp = gson.fromJson(decode, type);
        // The cast fails for a numeric code such as {"code":123}, since Gson reads numbers into an
        // Object map as Double; the exception ends in routeAction.
        String code = (String) temp.get("code");
        LogUtils.logInfo("合伙人邀请码=" + code);
        // Null, empty and "0" codes are ignored with no toast. Otherwise the toast is shown before
        // the clipboard write, and a missing clipboard service skips only the write.
        if (!TextUtils.isEmpty(code) && !TextUtils.equals(code, "0")) {
            ToastUtil.getInstance().show("邀请码已复制到粘贴板");
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if(cm != null){
                // The clip label is null; only the code text is copied.
                cm.setPrimaryClip(ClipData.newPlainText(null, code));
            }
        }
    }

    public static void showToast(String s) {
        // Null or empty messages are dropped, so callers can pass any string.
        if (!TextUtils.isEmpty(s)) {
            ToastUtil.getInstance().show(s);
        }
    }
}
