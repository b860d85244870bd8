/*
 * Forwards a first-slot use click to the item listener with the flat index, which counts the
 * camera tile at index 0.
 */
package com.mivaro.mm.callshow.adapter;

import android.view.View;

class HeadPhotoFirstClickListener implements View.OnClickListener {
	final HeadPhotoAdapter adapter;
	private final int position;

	HeadPhotoFirstClickListener(HeadPhotoAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onItemClick(position);
		}
	}
}
