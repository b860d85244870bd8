/*
 * Moves the welcome activity on to its next page when run.
 */
package com.mivaro.mm.callshow.activity;

class WelcomeDelayTask implements Runnable {
	final WelcomeActivity activity;

	WelcomeDelayTask(WelcomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.goToNextPage();
	}
}
