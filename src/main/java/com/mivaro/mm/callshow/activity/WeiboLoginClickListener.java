/*
 * Sets the login type to 102 and starts Weibo single sign-on authorization, with WeiboAuthCallback
 * handling the result.
 */
package com.mivaro.mm.callshow.activity;

import android.view.View;

class WeiboLoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	WeiboLoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginType = "102";
		activity.ssoHandler.authorize(new WeiboAuthCallback(activity));
	}
}
