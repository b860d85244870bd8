/*
 * On the plugin's event, halts playback through stopPlayer before finishing the replay activity.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.plugin.PluginEventListener;

class FinishListener implements PluginEventListener {
	final StyleReplayActivity activity;

	FinishListener(StyleReplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEventHappen() {
		activity.stopPlayer();
		activity.finish();
	}
}
