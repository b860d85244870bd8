/*
 * Finishes the login activity on click, without setting a result here.
 */
package com.mivaro.mm.callshow.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final LoginActivity activity;

	CloseClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
