/*
 * Drives the login steps through messages. Message 1 shows the dialog and starts LoginWaitThread
 * to fetch user info, message 2 moves to the next step, and message 3 closes the dialog and
 * finishes with result code 33.
 */
package com.mivaro.mm.callshow.activity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1:
			activity.progressDialog.show();
			LoginWaitThread thread = new LoginWaitThread(this);
			thread.start();
			break;
		case 2:
			activity.goToNextStep();
			break;
		case 3:
			activity.progressDialog.dismiss();
			activity.setResult(33, null);
			activity.finish();
			break;
		}

	}
}
