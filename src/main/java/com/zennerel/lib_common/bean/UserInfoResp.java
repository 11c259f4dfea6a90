/*
 * Reply wrapper whose user field carries the UserInfo record, null if absent.
 */
package com.zennerel.lib_common.bean;

public class UserInfoResp {
    public UserInfo user;
}
