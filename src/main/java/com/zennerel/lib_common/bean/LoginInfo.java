/*
 * Login result from Gson holding user id, mobile number, avatar, nickname and a token.
 */
package com.zennerel.lib_common.bean;

import com.google.gson.annotations.SerializedName;

public class LoginInfo {

    public String uid;

    public String mobile;

    @SerializedName("headerimg")
    public String headerImg;

    @SerializedName("nickname")
    public String nickName;

    public String token;
}
