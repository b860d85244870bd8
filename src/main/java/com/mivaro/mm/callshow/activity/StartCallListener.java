/*
 * Plugin event callback that, when the event fires, calls startCall on the preview activity's
 * previewView.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.plugin.PluginEventListener;

class StartCallListener implements PluginEventListener {
	
	final MmengPreviewActivity previewActivity;
	
	StartCallListener(MmengPreviewActivity previewActivity){
		super ();
		this.previewActivity = previewActivity;
	}

	@Override
	public void onEventHappen() {
		previewActivity.previewView.startCall();
	}

}
