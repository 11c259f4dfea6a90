package com.zennerel.lib_common.net.exception;

/**
 * 服务器返回的非成功响应码, 携带原始响应体
 */
public class NetResultException extends RuntimeException {

    public final int errCode;
    public final String message;
    public final Object object;

    public NetResultException(int errCode, String message, Object object) {
        super(message);
        this.errCode = errCode;
        this.message = message;
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
