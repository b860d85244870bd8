/*
 * Dialog button listener, built with a MoreFragment, whose click only closes the dialog that
 * received it.
 */
package com.mivaro.mm.callshow.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final MoreFragment owner;
	DismissDialogListener(MoreFragment owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
