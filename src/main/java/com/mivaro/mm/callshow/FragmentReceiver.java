/*
 * Forwards the two broadcast actions that BaseFragment registers for to the matching fragment
 * callback: skin changes go to onSkinChanged, default-style changes go to onDefaultStyleChanged,
 * and any other action is ignored.
 */
package com.mivaro.mm.callshow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FragmentReceiver extends BroadcastReceiver {

	final BaseFragment fragment;

	FragmentReceiver(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("skin_changed_action")) {
			fragment.onSkinChanged();
		} else if(intent.getAction().equals("default_style_changed_action")){
			fragment.onDefaultStyleChanged();
		}
	}

}
