package com.tencent.connect.auth;

import org.json.JSONObject;

/**
 * Stand-in for the QQ connect SDK's login token (can't be had here): the signed-in account.
 */
public class QQToken {

    private final String openId;
    private final JSONObject userInfo;

    public QQToken(String openId, JSONObject userInfo) {
        this.openId = openId;
        this.userInfo = userInfo;
    }

    public String getOpenId() {
        return openId;
    }

    /** the account's profile, as UserInfo answers it */
    public JSONObject getUserInfo() {
        return userInfo;
    }
}
