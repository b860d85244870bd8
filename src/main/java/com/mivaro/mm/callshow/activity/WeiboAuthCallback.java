/*
 * Receives the Weibo authorization result. A valid token is stored on the activity and persisted,
 * and message 1 to the login handler starts the user-info fetch. Cancel and exceptions are
 * ignored.
 */
package com.mivaro.mm.callshow.activity;

import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.mivaro.mm.callshow.weibo.AccessTokenKeeper;

class WeiboAuthCallback implements WeiboAuthListener {
	final LoginActivity activity;

	WeiboAuthCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Bundle values) {
		activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
		if (activity.accessToken.isSessionValid()) {
			// The message is posted before the token is persisted; the handler's thread reads
			// activity.accessToken, which is already set by this point.
			activity.handler.sendEmptyMessage(1);
			AccessTokenKeeper.writeAccessToken(activity, activity.accessToken);
		} else {
			values.getString("code", "");
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {

	}
}
