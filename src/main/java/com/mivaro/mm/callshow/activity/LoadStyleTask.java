/*
 * Looks up the current style in the database off the main thread and, when done, stores the chosen
 * share link in the activity.
 */
package com.mivaro.mm.callshow.activity;

import android.os.AsyncTask;

import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.MmengStyle;

/**
 * 加载当前风格的分享链接：已存的主题用它的下载地址，其他（默认风格）用应用推荐地址
 */
class LoadStyleTask extends AsyncTask<Void, Void, String> {

	final MmengShareActivity activity;

	LoadStyleTask(MmengShareActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		for (MmengStyle style : CallShowDao.queryStyles(activity)) {
			if (activity.styleId.equals(style.getStyleId())) {
				return "http://api.example/mcall/api/download/theme/" + style.getStyleId();
			}
		}
		return "http://recommend.example";
	}

	@Override
	protected void onPostExecute(String url) {
		// shareUrl keeps its earlier value until this runs on the main thread, so the link can't
		// be relied on before then.
		activity.shareUrl = url;
	}
}
