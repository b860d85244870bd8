/*
 * Forwards a camera tile click, with the clicked view, to the adapter's plain click listener if
 * one is set.
 */
package com.mivaro.mm.callshow.adapter;

import android.view.View;

class BackgroundCameraClickListener implements View.OnClickListener {
	final BackgroundAdapter adapter;

	BackgroundCameraClickListener(BackgroundAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.clickListener != null) {
			adapter.clickListener.onClick(v);
		}
	}
}
