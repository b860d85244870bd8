package com.mivaro.mm.callshow.activity;

import android.os.AsyncTask;
import android.view.View;

import com.mivaro.mm.callshow.MmengApplication;
import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.MmengStyle;

import java.util.List;

class LoadLocalListTask extends AsyncTask<Void, Integer, List<MmengStyle>> {
	final ThemeStyleFragment activity;

	LoadLocalListTask(ThemeStyleFragment activity) {
		this.activity = activity;
	}

	@Override
	protected List<MmengStyle> doInBackground(Void... params) {
		List<MmengStyle> styles = CallShowDao.queryStyles(activity.getActivity());
		return styles;
	}

	@Override
	protected void onPostExecute(List<MmengStyle> result) {
		super.onPostExecute(result);
		result.add(0, MmengApplication.getInstance().createDefaultStyle());
		activity.adapter.clearItems();
		activity.adapter.addItems(result);
		activity.adapter.notifyDataSetChanged();
		if (result.size() > 5)
			activity.listView.setNoContentVisible(View.VISIBLE);
		else {
			activity.listView.setNoContentVisible(View.GONE);
		}
	}
}
