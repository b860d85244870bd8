/*
 * Dialog button listener, built with a MoreFragment, whose click only dismisses the dialog it was
 * pressed in.
 */
package com.mivaro.mm.callshow.activity;

import android.content.DialogInterface;

class CancelFeedbackListener implements DialogInterface.OnClickListener {
	final MoreFragment owner;
	CancelFeedbackListener(MoreFragment owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
