package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

/**
 * Stand-in for the QQ connect SDK's user profile call (can't be had here): answers the signed-in
 * account's nickname and city, or cancel when nobody is signed in.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token == null) {
            listener.onCancel();
        } else {
            listener.onComplete(token.getUserInfo());
        }
    }
}
