/*
 * Runs the activity's user-info fetch with its stored access token off the main thread;
 * LoginHandler starts it on message 1.
 */
package com.mivaro.mm.callshow.activity;

class LoginWaitThread extends Thread {
	final LoginHandler handler;

	LoginWaitThread(LoginHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		handler.activity.fetchUserInfo(handler.activity.accessToken);
	}
}
