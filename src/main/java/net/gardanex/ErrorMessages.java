/*
 * Holds the integer error codes shared by the network layer and maps a code to its Chinese user
 * message. Negative codes are set on the client by ApiExceptionMapper or GsonResponseConverter,
 * while the others are compared with the response code in the server's reply envelope.
 */
package net.gardanex;

public class ErrorMessages {

    public static final int AUTH_ERROR = 1005;//账号异常
    public static final int ACCOUNT_ERROR = 1002;//密码错误


    public static final int MOBILE_UNREGESTED = 1001;
    public static final int MOBILE_REGESTED    = 2001;
    public static final int MESSAGE_CODE_ERROR = 2002;
    /**
     * NO_NETWORK, NET_HTTP_ERROR and NET_CONNECT_TIMEOUT are the three codes that
     * ApiObserver.handleError treats as network errors.
     */
    public static final int NO_NETWORK           = -10020;
    public static final int NET_HTTP_ERROR       = -10030;
    public static final int PARSE_ERROR = -10010;


    public static final int NON_RESPONSE_ERROR    = -1000;

    public static final int UNKNOWN_ERROR         = -10096;
    /**
     * Unlike the other network codes this one is positive, so a server reply carrying code 2003
     * also lands in onNetworkError.
     */
    public static final int NET_CONNECT_TIMEOUT   = 2003;
    public static final int MESSAGE_CODE_OVERDUE = 2004;
    public static final int SERVICE_TIME_ORDERED     = 2006;

    public static final int BEAUTY_ILLEGAL = 2008;
    public static final int APPOINTMENT_TIME_INVALID = 2022;
    /**
     * This code and USER_SIGN_INVALID both make handleError clear the login and open the login
     * screen.
     */
    public static final int USER_NOT_LOGIN_ERROR  = 1012;
    public static final int USER_SIGN_INVALID  = 1011;

    public static final int RESERVE_ALLOWCHENGE_TIME = 2013;//改签时间

    /**
     * GsonResponseConverter parses a reply with this code into the target type, as it does for
     * SUCCESS, instead of throwing.
     */
    public static final int HAS_NEW_VERSION_ERROR = 8000;//有新版本
    public static final int NO_VERSION_NEEDED = 8001;//已是最新版本

    /**
     * Only this code and HAS_NEW_VERSION_ERROR count as a usable reply in GsonResponseConverter.
     */
    public static final int SUCCESS = 1000;
    public static final int NO_MORE_DATA = 1003;//没有更多数据

    public static final int PACKAGE_SERVICE_NOT_EXIST = 2052;//套餐服务不存在
    public static final int NONE_ITEM = 3003;//无此项目

    public static final int ZIXUN_FAILD = 9999;//获取内容失败
    public static final int ZIXUN_UPDATE_FIELD = 9008;//更新类容失败
    public static final int ZIXUN_DATA_DELETE_FAILD = 9007;//删除类容失败
    public static final int ZIXUN_DATA_ADD_FAILD = 9009;//新增内容失败

    /**
     * Returns the fixed text for a known code. Any code without a case, such as PARSE_ERROR,
     * NO_NETWORK or NET_HTTP_ERROR, gets the generic request-failed text. Example: 2052 gives the
     * missing-package text, while -10010 falls through to the default.
     */
    public static String messageFor(int code) {
        String msg;
        switch (code) {
            case UNKNOWN_ERROR:
                msg = "未知错误";
                break;
            case NON_RESPONSE_ERROR:
                msg = "服务器错误";
                break;
            case HAS_NEW_VERSION_ERROR:
                msg = "有新版本更新了！";
                break;
            case NO_VERSION_NEEDED:
                msg = "当前已是最新版本";
                break;
            case MOBILE_REGESTED:
                msg = "此手机号已注册";
                break;
            case MESSAGE_CODE_ERROR:
                msg = "短信验证码错误";
                break;
            case ACCOUNT_ERROR:
                msg = "密码错误";
                break;
            case AUTH_ERROR:
                msg = "账号异常";
                break;
            case NET_CONNECT_TIMEOUT:
                msg = "网络连接超时";
                break;
            case MESSAGE_CODE_OVERDUE:
                msg = "验证码已过期";
                break;
            case SUCCESS:
                msg = "成功";
                break;
            case MOBILE_UNREGESTED:
                msg = "手机号码未注册";
                break;
            case NO_MORE_DATA:
                msg = "没有更多数据！";
                break;
            case USER_NOT_LOGIN_ERROR:
                msg = "登录失效，请重新登录";
                break;
            case USER_SIGN_INVALID:
                msg = "登录失效，请重新登录";
                break;
            case SERVICE_TIME_ORDERED:
                msg = "此服务时间已被预约，请修改";
                break;
            case ZIXUN_FAILD:
                msg = "获取内容失败";
                break;
            case ZIXUN_DATA_DELETE_FAILD:
                msg = "删除类容失败";
                break;
            case ZIXUN_DATA_ADD_FAILD:
                msg = "新增内容失败";
                break;
            case ZIXUN_UPDATE_FIELD:
                msg = "更新类容失败";
                break;
            case BEAUTY_ILLEGAL:
                msg = "美容师不合法";
                break;
            case RESERVE_ALLOWCHENGE_TIME:
                msg = "超过改签时间";
                break;
            case APPOINTMENT_TIME_INVALID:
                msg = "预约时间无效，请修改";
                break;
            case PACKAGE_SERVICE_NOT_EXIST:
                msg = "套餐服务不存在";
                break;
            case NONE_ITEM:
                msg = "无此项目";
                break;
            default:
                msg = "网络请求出错";
        }

        return msg;
    }

}
