/*
 * Plugin event callback holding one preview activity; each reported event finishes that activity,
 * the same effect as ClosePreviewListener.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.plugin.PluginEventListener;

class FinishPreviewListener implements PluginEventListener {
	 
	final MmengPreviewActivity previewActivity;
	
	FinishPreviewListener(MmengPreviewActivity previewActivity){
		super ();
		this.previewActivity = previewActivity;
	}
    
    @Override
    public void onEventHappen() {                
        previewActivity.finish();
    }
}
