/*
 * On the plugin's event, stops the replay activity's player first and then finishes the activity.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.plugin.PluginEventListener;

class ExitListener implements PluginEventListener {
	final StyleReplayActivity activity;

	ExitListener(StyleReplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEventHappen() {
		activity.stopPlayer();
		activity.finish();
	}
}
