/*
 * Minimal user record holding only an id and a mobile number.
 */
package com.zennerel.lib_common.bean;

public class UserInfo {

    /**
     * uid
     */
    public String uid;

    /**
     * 手机
     */
    public String mobile;
}
