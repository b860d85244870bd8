/*
 * Forwards a click on a row's second use button to the adapter's item listener, with the flat
 * index bound for that slot.
 */
package com.mivaro.mm.callshow.adapter;

import android.view.View;

class AnswerSecondClickListener implements View.OnClickListener {
	final AnswerAdapter adapter;
	private final int position;

	AnswerSecondClickListener(AnswerAdapter adapter, int position) {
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
