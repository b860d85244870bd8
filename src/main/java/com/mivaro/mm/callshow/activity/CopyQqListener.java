/*
 * Dialog button listener for a MoreFragment dialog that puts a fixed string on the clipboard,
 * confirms with a toast through the fragment, then dismisses the dialog.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

class CopyQqListener implements DialogInterface.OnClickListener {
  final MoreFragment owner;
  CopyQqListener(MoreFragment owner){
	  this.owner = owner;
  }
  @Override
  @SuppressWarnings("deprecation")
  public void onClick(DialogInterface dialog, int which) {
  	// Goes through owner.getActivity(), so the fragment must still be attached when the button is
  	// pressed.
  	ClipboardManager cmb = (ClipboardManager) owner.getActivity().getSystemService(Context.CLIPBOARD_SERVICE); 
  	cmb.setText("123456789");
          owner.showToast("复制成功");
          dialog.dismiss();
      }
}
