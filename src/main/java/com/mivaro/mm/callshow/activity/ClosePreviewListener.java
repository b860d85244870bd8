/*
 * Plugin event callback tied to one preview activity: when the plugin reports its event, that
 * activity is finished.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.plugin.PluginEventListener;

class ClosePreviewListener implements PluginEventListener {
	
	final MmengPreviewActivity previewActivity;
	
	ClosePreviewListener(MmengPreviewActivity previewActivity){
		super ();
		this.previewActivity = previewActivity;
	}
    
    @Override
    public void onEventHappen() {
        previewActivity.finish();
    }
}
