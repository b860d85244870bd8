package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.plugin.PluginEventListener;

class StartCallListener2 implements PluginEventListener {
	final StyleReplayActivity activity;

	StartCallListener2(StyleReplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onEventHappen() {
		activity.replayView.startCall();
	}
}
