/*
 * Forwards a second-slot use click to the item listener with the flat index, which counts the
 * camera tile, so list item equals index minus one.
 */
package com.mivaro.mm.callshow.adapter;

import android.view.View;

class BackgroundSecondClickListener implements View.OnClickListener {
	final BackgroundAdapter adapter;
	private final int position;

	BackgroundSecondClickListener(BackgroundAdapter adapter, int position) {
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
