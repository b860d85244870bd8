/*
 * Toggles the speakerphone when the plugin event fires. It reads the current state through
 * PhoneUtil with the preview activity as context and logs it under the activity's logTag, then
 * closes the speaker if it is on or opens it if it is off.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.plugin.PhoneUtil;
import com.mivaro.mm.plugin.PluginEventListener;

class SpeakerToggleListener implements PluginEventListener {
	
	final MmengPreviewActivity previewActivity;
	
	SpeakerToggleListener(MmengPreviewActivity previewActivity){
		super ();
		this.previewActivity = previewActivity;
	}

	@Override
	public void onEventHappen() {
		boolean isSpeakerOn = PhoneUtil.isSpeakerphoneOn(previewActivity);
        Logger.logDebugWithTag(previewActivity.logTag, "SpeakerEventListener " + isSpeakerOn );
        if(isSpeakerOn){
            PhoneUtil.closeSpeaker(previewActivity);
        }else{
            PhoneUtil.openSpeaker(previewActivity);
        }
	}
}
