/*
 * When the plugin reports its event, starts the call on the activity's replay view.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.plugin.PluginEventListener;

class ReplayStartCallListener implements PluginEventListener {
	final StyleReplayActivity activity;

	ReplayStartCallListener(StyleReplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEventHappen() {
		activity.replayView.startCall();
	}
}
