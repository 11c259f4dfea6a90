package com.zennerel.lib_common.net.exception;

import net.gardanex.ErrorMessages;

/**
 * 统一的接口异常: 错误码, 提示文字, 以及服务器原始响应(如有)
 */
public class ApiException extends Exception {

    public final int code;
    /**
     * Starts as the default text for the code; ApiExceptionMapper replaces it.
     */
    public String msg;
    public final Object object;

    public ApiException(Throwable throwable, int code) {
        this(throwable, code, null);
    }

    public ApiException(Throwable throwable, int code, Object object) {
        super(throwable);
        this.code = code;
        this.object = object;
        this.msg = ErrorMessages.messageFor(code);
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
