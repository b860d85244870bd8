/*
 * Handler that routes message code 1 to the owning StyleFragment2's hideTip, closing the tip
 * banner; other codes are ignored.
 */
package com.mivaro.mm.callshow.activity;

import android.os.Handler;
import android.os.Message;

class StyleHandler extends Handler {
	final StyleFragment2 fragment;
	StyleHandler(StyleFragment2 fragment){
		super();
		this.fragment = fragment;
	}
	
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
        	fragment.hideTip();
        }
    }
}
