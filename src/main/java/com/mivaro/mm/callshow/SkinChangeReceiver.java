/*
 * Calls applySkin on its activity when a skin-changed broadcast arrives, which tints the status
 * bar again; any other action is ignored.
 */
package com.mivaro.mm.callshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SkinChangeReceiver extends BroadcastReceiver {

	final MmengActivity activity;

	SkinChangeReceiver(MmengActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("skin_changed_action")) {
			activity.applySkin();
		}
	}

}
