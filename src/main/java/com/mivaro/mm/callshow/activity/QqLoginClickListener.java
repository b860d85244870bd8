/*
 * Sets the login type to 101 and starts QQ login for all scopes, with QqAuthCallback receiving the
 * outcome.
 */
package com.mivaro.mm.callshow.activity;

import android.view.View;

class QqLoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	QqLoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginType = "101";
		activity.tencent.login(activity, "all", new QqAuthCallback(activity));
	}
}
