/*
 * Downloads a chosen head photo on a background thread and records it as the current head photo in
 * the MmengSP preferences. The caller passes the URL, the local path and the expected size as
 * strings, in that order. The loading dialog shows the percentage, and the fragment's adapter is
 * refreshed on success. The AsyncTask overrides only forward to the named helper methods.
 */
package com.mivaro.mm.callshow.activity;

import android.os.AsyncTask;

import com.mivaro.mm.callshow.core.model.HeadPhoto;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.PreferenceUtil;
import com.mivaro.mm.callshow.util.ProgressListener;

import java.io.File;

class DownloadHeadPhotoTask extends AsyncTask<String, Integer, Boolean> {

    final HeadPhotoFragment fragment;

    private HeadPhoto photo;

    public DownloadHeadPhotoTask(HeadPhotoFragment fragment, HeadPhoto photo) {
        super();
        this.fragment = fragment;
        this.photo = photo;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.loadingDialog.setMessage("已加载0%");
        fragment.loadingDialog.show();
    }

    /**
     * Long.parseLong throws NumberFormatException if the size string is not a number; nothing here
     * catches it.
     */
    protected Boolean doDownload(String... params) {
        String url = params[0];
        String path = params[1];
        long size = Long.parseLong(params[2]);
        File photoFile = new File(path);
        // No download is made when a file of the expected length is already present. The photo id
        // "00" always takes this branch, because it is the photo already kept on the device.
        if ((photoFile.exists() && photoFile.length() == size) || photo.getPhotoId().equals("00")) {
            // The stored path is the photo's own getLocalPath, not the path argument; the two are
            // the same when the caller is onItemClick.
            PreferenceUtil.putStringValue(fragment.getActivity(), "MmengSP",
                    "current_head_photo_id", photo.getPhotoId());
            PreferenceUtil.putStringValue(fragment.getActivity(), "MmengSP",
                    "current_head_photo_path", photo.getLocalPath());
            publishProgress(100);
            return true;
        } else {
            // A file of the wrong length is deleted first, so the download starts from an empty
            // file.
            if (photoFile.exists())
                photoFile.delete();
            File downloadedFile = CallShowHelper.downloadFile(url, path, new ProgressListener() {

                @Override
                public void onProgress(long current, long total) {
                    // Two points are taken off so the dialog stays below 100 until the file is
                    // confirmed. For example, 50 of 100 bytes gives 48, and 1 of 100 gives -1,
                    // which is clamped to 0.
                    int percent = (int) ((float) (current) / total * 100.0F - 2.0F);
                    publishProgress(Math.max(0, percent));
                }
            });
            // A null result or a missing file counts as failure, and the current photo preferences
            // are not changed.
            if (downloadedFile != null && downloadedFile.exists()) {
                PreferenceUtil.putStringValue(fragment.getActivity(), "MmengSP",
                        "current_head_photo_id", photo.getPhotoId());
                PreferenceUtil.putStringValue(fragment.getActivity(), "MmengSP",
                        "current_head_photo_path", photo.getLocalPath());
                publishProgress(100);
                return true;
            } else
                return false;
        }
    }

    /**
     * This runs on the main thread; the adapter refresh lets the list show the newly selected
     * photo.
     */
    protected void onDownloadFinished(Boolean result) {
        super.onPostExecute(result);
        fragment.loadingDialog.dismiss();
        if (result) {
            fragment.showToast("设置完成");
            fragment.adapter.notifyDataSetChanged();
        } else
            fragment.showToast("设置出错");

    }

    protected void onDownloadProgress(Integer... values) {
        super.onProgressUpdate(values);
        fragment.loadingDialog.setMessage("已加载" + values[0] + "%");
    }

    /**
     * Preference writes in doDownload run on this background thread, not on the main thread.
     */
    @Override
    protected Boolean doInBackground(String... params) {
        return doDownload(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onDownloadFinished(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        onDownloadProgress(values);
    }

}
