/*
 * Fetches or reuses an answer-style package off the main thread, checks that it loads as a plugin
 * view, and saves its id as the current answer type. onItemClick passes the url, local path and
 * expected size. onPreExecute shows the fragment's progress dialog, doInBackground runs
 * downloadFile, progress updates rewrite the dialog text, and onPostExecute dismisses the dialog
 * and shows a toast with the outcome.
 */
package com.mivaro.mm.callshow.activity;

import android.os.AsyncTask;

import com.mivaro.mm.callshow.core.model.AnswerType;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import java.io.File;

class AnswerDownloadTask extends AsyncTask<String, Integer, Boolean> {
    final AnswerTypeFragment fragment;
    private AnswerType answerType;

    public AnswerDownloadTask(AnswerTypeFragment fragment, AnswerType answerType) {
        this.fragment = fragment;
        this.answerType = answerType;
    }

    /**
     * params holds the url, target path and expected byte count as text, in that order; the count
     * must parse as a long, or Long.parseLong throws.
     */
    protected Boolean downloadFile(String... params) {
        String url = params[0];
        String filePath = params[1];
        long totalSize = Long.parseLong(params[2]);
        File zipFile = new File(filePath);
        boolean isFileValid = false;
        // A file already on disk is reused only if its length matches the expected size exactly,
        // so a partial file of, say, 40000 of 52000 bytes is deleted and fetched again.
        if (zipFile.exists() && zipFile.length() == totalSize) {
            publishProgress(100);
            if (CallShowHelper.loadPluginViewDefault(fragment.getActivity(), filePath) != null) {
                isFileValid = true;
                PreferenceUtil.putStringValue(fragment.getActivity(), "MmengSP", "current_answer_type_id", answerType.getAnswerId());
            }
        } else {
            if (zipFile.exists())
                zipFile.delete();
            zipFile = CallShowHelper.downloadFile(url, filePath, new AnswerDownloadProgressListener(this));
            // A null result from the download helper counts as failure.
            isFileValid = zipFile == null ? false : zipFile.exists();
            if (isFileValid) {
                publishProgress(100);
                // The id is saved only when the plugin view loads, so a file that downloads but
                // cannot be loaded yields false and leaves the previous selection in place.
                if (CallShowHelper.loadPluginViewDefault(fragment.getActivity(), filePath) != null) {
                    PreferenceUtil.putStringValue(fragment.getActivity(), "MmengSP", "current_answer_type_id", answerType.getAnswerId());
                    isFileValid = true;
                } else {
                    isFileValid = false;
                }
            }
        }
        return isFileValid;
    }

    // lets the download listener publish progress from outside this task
    void postProgress(int progress) {
        publishProgress(progress);
    }

    protected void onResultReady(Boolean result) {
        super.onPostExecute(result);
        fragment.progressDialog.dismiss();
        if (result) {
            fragment.adapter.notifyDataSetChanged();
            fragment.showToast("设置完成");
        } else {
            fragment.showToast("设置出错");
        }
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        // 100 marks the apply stage, so the dialog switches from a percentage to an applying
        // message.
        if (values[0] < 100)
            fragment.progressDialog.setMessage("已加载" + values[0] + "%");
        else {
            fragment.progressDialog.setMessage("应用中...");
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return downloadFile(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onResultReady(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressDialog.setMessage("已加载0%");
        fragment.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

}
