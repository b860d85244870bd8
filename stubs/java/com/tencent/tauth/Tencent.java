package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ connect SDK's entry point (can't be had here): signs nobody in; login answers
 * cancel unless a test has given it an account with setAccount.
 */
public class Tencent {

    private static String accountOpenId;
    private static JSONObject accountInfo;

    private QQToken token;

    /** tests only: the account the next logins answer with; a null openId takes it away */
    public static void setAccount(String openId, String nickname, String city) {
        accountOpenId = openId;
        try {
            accountInfo = openId == null ? null : new JSONObject().put("nickname", nickname).put("city", city);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (accountOpenId == null) {
            listener.onCancel();
            return;
        }
        token = new QQToken(accountOpenId, accountInfo);
        try {
            // The answer carries only openid; the QQ SDK's login answer also carries access_token
            // and expires_in.
            listener.onComplete(new JSONObject().put("openid", accountOpenId));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** the stand-in answers in login itself, so there is nothing to hand on */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public QQToken getQQToken() {
        return token;
    }

    public String getOpenId() {
        return token == null ? null : token.getOpenId();
    }
}
