/*
 * Opens MmengMainActivity when the bound view is clicked.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Intent;
import android.view.View;

class StartMainClickListener implements View.OnClickListener {
	
	final HelpActivity activity;
	
	StartMainClickListener(HelpActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MmengMainActivity.class));
		// Finishing after starting the main activity removes HelpActivity from the back stack.
		activity.finish();
	}

}
