/*
 * Converts any throwable into an ApiException with an error code and a user-facing message,
 * testing types in a fixed order and falling back to the unknown code. The code it picks decides
 * how ApiObserver.handleError routes the failure.
 */
package net.gardanex;

import com.google.gson.JsonParseException;
import com.zennerel.lib_common.net.exception.ApiException;
import com.zennerel.lib_common.net.exception.NetResultException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 将各类异常统一转换为ApiException
 */

public class ApiExceptionMapper {

    public static ApiException toApiException(Throwable e) {
        if (e instanceof HttpException) {
            ApiException ex = new ApiException(e, ErrorMessages.NET_HTTP_ERROR);
            ex.msg = "哎呀！网络可能开小差了";
            return ex;

        } else if (e instanceof NetResultException) {
            NetResultException exception = (NetResultException) e;
            // Server result errors keep their own code, message and attached object, so codes such
            // as 1012 still reach the logout branch.
            ApiException ex = new ApiException(exception, exception.errCode, exception.getObject());
            ex.msg = exception.message;
            return ex;

        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ApiException ex = new ApiException(e, ErrorMessages.PARSE_ERROR);
            ex.msg = "解析错误";
            return ex;
        } else if (e instanceof UnknownHostException
                || e instanceof ConnectException
                || e instanceof SocketTimeoutException) {
            // An unreachable host, a refused connection and a socket timeout all become
            // NO_NETWORK, which handleError sends to onNetworkError, as it does the HTTP case.
            ApiException ex = new ApiException(e, ErrorMessages.NO_NETWORK);
            ex.msg = "哎呀！网络可能开小差了";

            return ex;
        } else {
            ApiException ex = new ApiException(e, ErrorMessages.UNKNOWN_ERROR);
            ex.msg = "未知错误";
            return ex;
        }
    }

}
