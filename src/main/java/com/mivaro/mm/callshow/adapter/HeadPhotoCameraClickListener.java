/*
 * Forwards a camera tile click, with the clicked view, to the adapter's plain click listener when
 * one is set.
 */
package com.mivaro.mm.callshow.adapter;

import android.view.View;

class HeadPhotoCameraClickListener implements View.OnClickListener {
	final HeadPhotoAdapter adapter;

	HeadPhotoCameraClickListener(HeadPhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.clickListener != null) {
			adapter.clickListener.onClick(v);
		}
	}
}
