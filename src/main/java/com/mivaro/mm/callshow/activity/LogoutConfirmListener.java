/*
 * Handles the confirm button of the logout dialog. It dismisses the dialog, clears the stored user
 * fields in the "User" preferences and sets "islogin" to false, then reloads the application's
 * login user and writes the result into the owner's package-private loginUser and userNameView
 * fields.
 */
package com.mivaro.mm.callshow.activity;

import android.content.DialogInterface;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.util.PreferenceUtil;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	
	final MoreFragment owner;
	
	LogoutConfirmListener(MoreFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PreferenceUtil.clearStringValue(owner.getActivity(), "User", "city");
		PreferenceUtil.clearStringValue(owner.getActivity(), "User", "name");
		PreferenceUtil.clearStringValue(owner.getActivity(), "User", "type");
		PreferenceUtil.clearStringValue(owner.getActivity(), "User", "appBalance");
		PreferenceUtil.setBooleanValue(owner.getActivity(), "User", "islogin", false);
		PreferenceUtil.clearStringValue(owner.getActivity(), "User", "appUid");
		
		// The reload comes after every preference write, and owner.loginUser is replaced so that
		// the owner's onClick checks the reloaded user next time.
		MmengApplication.getInstance().loadLoginUser();
		owner.loginUser = MmengApplication.getInstance().getLoginUser();
		if(owner.loginUser.isLogin()){
			owner.userNameView.setText(owner.loginUser.getUserName());
		}else{
			owner.userNameView.setText(R.string.logon_tip);
		}
	}
}
