/*
 * Applies the skin picked in the skin dialog's grid. It sets the application skin to
 * owner.skinList at the clicked position, broadcasts "skin_changed_action", then dismisses
 * owner.skinDialog if it is set.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.core.skin.SkinTheme;

class SkinItemClickListener implements AdapterView.OnItemClickListener {
	final MoreFragment owner;
	
	SkinItemClickListener(MoreFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
			int position, long id) {
		// The cast relies on every entry in skinList being a SkinTheme, as initViews adds.
		MmengApplication.getInstance().setSkin((SkinTheme) owner.skinList.get(position));
		Intent intent = new Intent("skin_changed_action");   
		owner.getActivity().sendBroadcast(intent);
		
		if (owner.skinDialog != null) {
			owner.skinDialog.dismiss();
		}
	}
}
