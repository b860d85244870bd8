/*
 * Stores the Weibo uid and token string under the keys uid and access_token in the Weibo
 * preferences; any code reading them back must use the same file and key names.
 */
package com.mivaro.mm.callshow.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.mivaro.mm.callshow.util.PreferenceUtil;

/**
 * 在sp中保存微博授权的token
 */
public class AccessTokenKeeper {

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        PreferenceUtil.putStringValue(context, "Weibo", "uid", token.getUid());
        PreferenceUtil.putStringValue(context, "Weibo", "access_token", token.getToken());
    }
}
