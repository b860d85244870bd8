/*
 * Applies a style picked from the recent-styles list on a background thread, showing progress in
 * the fragment's shared dialog. Style id "0" is rendered from a local CallScreenView. Any other id
 * needs a downloaded package, which is reused when its length matches the expected size and
 * downloaded again otherwise. Each path stores the background bitmap, writes the current-style
 * preferences and records the style as recent. Afterwards the UI thread refreshes the list, tells
 * the parent StyleFragment2, broadcasts the change and shows a toast.
 */
package com.mivaro.mm.callshow.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.mivaro.mm.callshow.core.db.CallShowDao;
import com.mivaro.mm.callshow.core.model.MmengStyle;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.Logger;
import com.mivaro.mm.callshow.util.PreferenceUtil;
import com.mivaro.mm.callshow.view.CallScreenView;
import com.mivaro.mm.plugin.PluginView;

import java.io.File;

/**
 * 应用最近列表主题任务
 */
class ApplyRecentStyleTask extends AsyncTask<String, Integer, Boolean> {
	/**
	 * Style being applied; its id, answer type and the stored record all come from this one
	 * object.
	 */
	private MmengStyle style;
	
	/**
	 * Owner of the progress dialog, adapter and activity; its activity is used as the Context from
	 * the background thread as well.
	 */
	final RecentStyleFragment fragment;
	
	public ApplyRecentStyleTask(RecentStyleFragment fragment, MmengStyle style) {
		this.fragment = fragment;
		this.style = style;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return applyStyle(params);
	}
	
	/**
	 * Expects params in the order url, download path, size, the same order
	 * RecentStyleFragment.onItemClick passes them. Returns false only when a downloaded or cached
	 * package cannot be loaded as a PluginView.
	 */
	protected Boolean applyStyle(String... params) {
		boolean result = false;
		// Id "0" needs no params at all. It still returns true when saving the background fails;
		// only the current_bg_path preference is skipped then.
		if(style.getStyleId().equals("0")) {
			CallShowHelper.clearCurrentPrefs(fragment.getActivity());
			publishProgress(100);
			// 更新当前皮肤ID
			PreferenceUtil.putStringValue(fragment.getActivity(), "MmengSP", "current_style_id",
					style.getStyleId());
			
			CallScreenView defaultPlugin = new CallScreenView(fragment.getActivity());
			// 更新当前背景图Bitmap到文件
			String currentBgPath = CallShowHelper.getBackgroundPath(fragment.getActivity(), style.getStyleId());
			if (CallShowHelper.saveBitmap(fragment.getActivity(), defaultPlugin.getBgBitmap(), currentBgPath)) {
				Logger.logError("unZip defaultBg success");
				PreferenceUtil.putStringValue(fragment.getActivity(), "MmengSP", "current_bg_path", currentBgPath);
			} else {
				Logger.logError("unZip defaultBg error");
			}
			CallShowDao.insertRecentStyle(fragment.getActivity(), style);
			result = true;
		} else {
			String url = params[0];
			String downloadPath = params[1];
			// The size must be a decimal string. A non-numeric value makes Long.parseLong throw a
			// NumberFormatException on the worker thread.
			long size = Long.parseLong(params[2]);
			File file = new File(downloadPath);
			// A cached package counts only when its byte length equals the expected size exactly.
			// For example, a 1048576-byte file with size "1048576" is reused, while a 900000-byte
			// partial file falls through to a fresh download.
			if (file.exists() && file.length() == size) {
				publishProgress(100);
				PluginView pluginView = CallShowHelper.loadPluginViewDefault(fragment.getActivity(), downloadPath);
				if (pluginView != null) {
					// Current preferences are cleared only after the package has loaded, so a
					// package that fails to load leaves the previous style settings untouched.
					CallShowHelper.clearCurrentPrefs(fragment.getActivity());
					String currentBgPath = CallShowHelper.getBackgroundPath(fragment.getActivity(), style.getStyleId());
					if (CallShowHelper.saveBitmap(fragment.getActivity(), pluginView.getBgBitmap(), currentBgPath)) {
						Logger.logError("unZip defaultBg success");
						PreferenceUtil.putStringValue(fragment.getActivity(), "MmengSP", "current_bg_path", currentBgPath);
					} else {
						Logger.logError("unZip defaultBg error");
					}
					PreferenceUtil.putStringValue(fragment.getActivity(), "MmengSP", "current_style_id",
							style.getStyleId());
		            if(style.getStyleAnswerType()!=null){
                        PreferenceUtil.putStringValue(fragment.getActivity(), "MmengSP", "current_answer_type_id",
                                style.getStyleAnswerType());
		            }
					CallShowDao.insertRecentStyle(fragment.getActivity(), style);
					result = true;
				}
			} else {
				// A wrong-length file is removed before downloading to the same path.
				if (file.exists()) {
					file.delete();
				}
				// 下载资源包
				File downloadFile = CallShowHelper.downloadFile(url, downloadPath, new RecentDownloadProgressListener(this));
				// Publishing 100 here switches the dialog text from a percentage to the applying
				// message before the slower load-and-save steps start.
				if (downloadFile != null && downloadFile.exists()) {
					publishProgress(100);
					PluginView pluginView = CallShowHelper.loadPluginViewDefault(fragment.getActivity(), downloadPath);
					if (pluginView != null) {
						CallShowHelper.clearCurrentPrefs(fragment.getActivity());
						String currentBgPath = CallShowHelper.getBackgroundPath(fragment.getActivity(), style.getStyleId());
						if (CallShowHelper.saveBitmap(fragment.getActivity(), pluginView.getBgBitmap(), currentBgPath)) {
							Logger.logError("unZip defaultBg success");
							PreferenceUtil.putStringValue(fragment.getActivity(), "MmengSP", "current_bg_path", currentBgPath);
						} else {
							Logger.logError("unZip defaultBg error");
						}
						PreferenceUtil.putStringValue(fragment.getActivity(), "MmengSP", "current_style_id",
								style.getStyleId());
                        if(style.getStyleAnswerType()!=null){
                            PreferenceUtil.putStringValue(fragment.getActivity(), "MmengSP", "current_answer_type_id",
                                    style.getStyleAnswerType());
                        }
                        CallShowDao.insertRecentStyle(fragment.getActivity(), style);
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * 供下载进度监听发布进度
	 */
	void publishDownloadProgress(int progress) {
		publishProgress(progress);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// 显示下载进度对话框
		fragment.progressDialog.setMessage("已加载" + 0 + "%");
		fragment.progressDialog.show();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onApplied(result);
	}
	
	protected void onApplied(Boolean result) {
		super.onPostExecute(result);
		// 关闭下载进度对话框
		fragment.progressDialog.dismiss();
		if (result) {
			// The cast requires this fragment to be nested inside StyleFragment2; any other parent
			// throws a ClassCastException here.
			fragment.adapter.notifyDataSetChanged();
			((StyleFragment2) fragment.getParentFragment()).refreshRecommendFragment();
			// 默认风格修改广播
			Intent defaultStyleBroadcast = new Intent("default_style_changed_action");
			fragment.getActivity().sendBroadcast(defaultStyleBroadcast);
			fragment.showToast("设置成功，快预览看看~");
		} else {
			fragment.showToast("设置出错");
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateProgress(values);
	}
	
	protected void updateProgress(Integer... values) {
		super.onProgressUpdate(values);
		// 更新下载进度
		if (values[0] < 100) {
			fragment.progressDialog.setMessage("已加载" + values[0] + "%");
		} else {
			fragment.progressDialog.setMessage("应用中...");
		}
	}

}
