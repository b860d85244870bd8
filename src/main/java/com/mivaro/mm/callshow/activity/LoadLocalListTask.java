/*
 * Loads stored styles off the main thread, puts the application's default style first, and
 * replaces the contents of the theme fragment's adapter.
 */
package com.mivaro.mm.callshow.activity;

import android.os.AsyncTask;
import android.view.View;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.MmengStyle;

import java.util.List;

class LoadLocalListTask extends AsyncTask<Void, Integer, List<MmengStyle>> {
	final ThemeStyleFragment fragment;

	LoadLocalListTask(ThemeStyleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<MmengStyle> doInBackground(Void... params) {
		return CallShowDao.queryStyles(fragment.getActivity());
	}

	@Override
	protected void onPostExecute(List<MmengStyle> result) {
		super.onPostExecute(result);
		// The default style is added after the query, so it always sits at index 0 and counts
		// toward the size check below: four stored styles plus the default make five, which keeps
		// the footer hidden.
		result.add(0, MmengApplication.getInstance().createDefaultStyle());
		fragment.adapter.clearItems();
		fragment.adapter.addItems(result);
		fragment.adapter.notifyDataSetChanged();
		if (result.size() > 5)
			fragment.listView.setNoContentVisible(View.VISIBLE);
		else {
			fragment.listView.setNoContentVisible(View.GONE);
		}
	}
}
