/*
 * Generic envelope for a server reply: a status code, a description, a service timestamp and a
 * payload of any type T.
 */
package com.zennerel.lib_common.base;

import net.gardanex.ErrorMessages;

public class BaseResponse<T> {

    public int respCode; // 响应状态码

    public String respContent; // 响应描述

    public long respTime; // 服务时间

    public T data; // 数据内容

    /**
     * Leaves data null; callers fill it through setData or the public field.
     */
    public BaseResponse(int code, String content, long time) {
        this.respContent = content;
        this.respCode = code;
        this.respTime = time;
    }

    public T getData() {
        return data;
    }

    public int getRespCode() {
        return respCode;
    }

    public String getRespContent() {
        return respContent;
    }

    public long getRespTime() {
        return respTime;
    }

    /**
     * Success depends only on the code matching ErrorMessages.SUCCESS; respContent and data are
     * not consulted.
     */
    public boolean isOk() {
        return respCode == ErrorMessages.SUCCESS;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public void setRespContent(String respContent) {
        this.respContent = respContent;
    }

    public void setRespTime(long respTime) {
        this.respTime = respTime;
    }
}
