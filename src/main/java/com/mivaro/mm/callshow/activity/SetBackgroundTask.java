/*
 * Applies a chosen background. If the file already exists with the expected size, or the
 * background id is "00", it only stores the id and path in preferences. Otherwise it first
 * downloads the file, reporting progress through DownloadProgressListener. Progress text, the
 * result toast and an adapter refresh go through the owner fragment's progress dialog on the main
 * thread.
 */
package com.mivaro.mm.callshow.activity;

import android.os.AsyncTask;

import com.mivaro.mm.callshow.core.model.MmengBg;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import java.io.File;

/**
 * 设置背景
 */
class SetBackgroundTask extends AsyncTask<String, Integer, Boolean> {
    final MmengBgFragment owner;
    private MmengBg bg;

    public SetBackgroundTask(MmengBgFragment mmengBgFragment, MmengBg bg) {
        owner = mmengBgFragment;
        this.bg = bg;
    }

    /**
     * 供下载监听器更新进度
     */
    void updateProgress(int progress) {
        // publishProgress is protected in AsyncTask, so this package-level wrapper lets
        // DownloadProgressListener post values that reach onProgressUpdate.
        publishProgress(progress);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.progressDialog.setMessage("已加载0%");
        owner.progressDialog.show();
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        owner.progressDialog.dismiss();
        if (success) {
            owner.showToast("设置完成");
            owner.adapter.notifyDataSetChanged();
            //手动刷新
        } else {
            owner.showToast("设置出错");
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        owner.progressDialog.setMessage("已加载" + values[0] + "%");
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // execute must receive three strings in this order: download URL, target file path, and
        // expected size in bytes. A non-numeric size throws NumberFormatException.
        String downloadUrl = params[0];
        String filePath = params[1];
        long fileSize = Long.parseLong(params[2]);
        //判断是否已经存在
        File check = new File(filePath);
        // && binds tighter than ||, so this means (file exists with matching size) or (id is
        // "00"), and a local background skips the size check. For example, with size "1024", a
        // 1024-byte file is reused, while a 1000-byte file is deleted and downloaded again.
        if (check.exists() && check.length() == fileSize || bg.getBgId().equals("00")) {
            //已经存在或者是本地的，直接保存配置
            PreferenceUtil.putStringValue(owner.getActivity(),
                    "MmengSP",
                    "current_bg_id", bg.getBgId());
            // The stored path comes from bg.getLocalPath(); the filePath argument is used only for
            // the existence check and as the download target.
            PreferenceUtil.putStringValue(owner.getActivity(),
                    "MmengSP",
                    "current_bg_path", bg.getLocalPath());
            publishProgress(100);
            return true;
        } else {
            //下载，并保存，如果存在，先删除,如果下载失败，保持不变
            if (check.exists()){
                // A file whose length differs from the expected size is removed, so the download
                // starts from an empty path.
                check.delete();
            }
            File f = CallShowHelper.downloadFile(downloadUrl, filePath, new DownloadProgressListener(this));
            if (f == null || !f.exists()) {
                //从网络下载也失败，返回
                return false;
            } else {
                //保存数据，显示成功，保存配置
                PreferenceUtil.putStringValue(owner.getActivity(),
                        "MmengSP",
                        "current_bg_id", bg.getBgId());
                PreferenceUtil.putStringValue(owner.getActivity(),
                        "MmengSP",
                        "current_bg_path", bg.getLocalPath());
                // This final 100 replaces the listener's capped 98 in the dialog text.
                publishProgress(100);
                return true;
            }
        }
    }
}
