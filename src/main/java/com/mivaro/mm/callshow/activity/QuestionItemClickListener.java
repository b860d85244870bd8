/*
 * A row click flips the answer flag of the clicked question and then redraws the list.
 */
package com.mivaro.mm.callshow.activity;

import android.view.View;
import android.widget.AdapterView;

import com.mivaro.mm.callshow.adapter.QuestionItem;

/**
 * A click on a question shows its answer, or hides it when shown.
 */
class QuestionItemClickListener implements AdapterView.OnItemClickListener {
	final HelpCenterActivity activity;

	QuestionItemClickListener(HelpCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((QuestionItem) activity.questionAdapter.getItem(position)).toggleAnswer();
		// Needed because toggleAnswer only flips a flag; the row's visibility changes only when
		// getView runs again.
		activity.questionAdapter.notifyDataSetChanged();
	}
}
