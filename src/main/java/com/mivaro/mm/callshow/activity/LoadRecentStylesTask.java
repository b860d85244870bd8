/*
 * Reads the recently used styles through CallShowDao on a background thread. It then replaces the
 * RecentStyleFragment adapter's items on the UI thread.
 */
package com.mivaro.mm.callshow.activity;

import android.os.AsyncTask;
import android.view.View;

import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.MmengStyle;

import java.util.List;

class LoadRecentStylesTask extends AsyncTask<Void, Void, List<MmengStyle>> {
	
	final RecentStyleFragment fragment;

	LoadRecentStylesTask(RecentStyleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<MmengStyle> doInBackground(Void... params) {
		return loadStyles(params);
	}
	
	protected List<MmengStyle> loadStyles(Void... params) {
		// Uses the fragment's activity as the Context from the worker thread, so the fragment must
		// still be attached when this runs.
		return CallShowDao.queryRecentStyles(fragment.getActivity());
	}

	@Override
	protected void onPostExecute(List<MmengStyle> result) {
		onStylesLoaded(result);
	}
	
	
	protected void onStylesLoaded(List<MmengStyle> result) {
		super.onPostExecute(result);
		// Clearing before adding makes each load a full replacement, so repeated reloads do not
		// duplicate entries.
		fragment.adapter.clearItems();
		fragment.adapter.addItems(result);
		fragment.adapter.notifyDataSetChanged();
		if (result.size() > 5) {
			fragment.gridView.setNoContentVisible(View.VISIBLE);
		} else {
			fragment.gridView.setNoContentVisible(View.GONE);
		}
	}
	

}
