package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Stand-in for the Weibo SDK's sign-in (can't be had here): signs nobody in; authorize answers cancel
 * unless a test has given it an account with setAccount.
 */
public class SsoHandler {

    private static String accountUid;
    private static String accountToken;

    /** tests only: the account (uid and its access token) the next sign-ins answer with; null takes it away */
    public static void setAccount(String uid, String token) {
        accountUid = uid;
        accountToken = token;
    }

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        if (accountUid == null) {
            listener.onCancel();
            return;
        }
        Bundle values = new Bundle();
        values.putString("uid", accountUid);
        values.putString("access_token", accountToken);
        listener.onComplete(values);
    }

    /** the stand-in answers in authorize itself, so there is nothing to hand on */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
