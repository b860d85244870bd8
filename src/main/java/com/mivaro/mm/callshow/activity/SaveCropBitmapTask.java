/*
 * Writes a cropped bitmap to a path in the background while the crop activity shows a saving
 * dialog. On success it records the path under keys chosen by the activity's cropPhotoType,
 * reports RESULT_OK and finishes the activity. On failure it shows a toast and leaves the activity
 * open.
 */
package com.mivaro.mm.callshow.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.PreferenceUtil;

import java.io.File;

/**
 * 保存截取的图片
 */
class SaveCropBitmapTask extends AsyncTask<Void, Void, Boolean> {
    final MmengCropBitmapActivity activity;
    private Bitmap bitmap;
    private String path;

    public SaveCropBitmapTask(MmengCropBitmapActivity activity, Bitmap bitmap, String path) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.loadingDialog.setMessage("正在保存...");
        activity.loadingDialog.show();
    }

    protected Boolean saveBitmap(Void... params) {
        //清除历史
        File oldFile = new File(path);
        if (oldFile.exists()){
            // Any earlier image at this path is removed before CallShowHelper.saveBitmap writes
            // the new one.
            oldFile.delete();
        }
        return CallShowHelper.saveBitmap(activity, bitmap, path);
    }

    protected void showSaveResult(Boolean result) {
        super.onPostExecute(result);
        activity.loadingDialog.dismiss();
        // The result is unboxed here, so doInBackground must return a non-null Boolean.
        if (result) {
            // Type 1 stores the background keys and type 0 the head-photo keys. Any other type
            // stores nothing but still counts as success. The id "00" is the same id
            // SetBackgroundTask treats as a local background.
            if (activity.cropPhotoType == 1){
                //bg的截取
                PreferenceUtil.putStringValue(activity, "MmengSP",
                        "current_bg_id", "00");
                PreferenceUtil.putStringValue(activity, "MmengSP",
                        "current_bg_path", path);
            } else if (activity.cropPhotoType == 0) {
                //头像截取
                PreferenceUtil.putStringValue(activity, "MmengSP",
                        "current_head_photo_id", "00");
                PreferenceUtil.putStringValue(activity, "MmengSP",
                        "current_head_photo_path", path);
            }
            activity.showToast("保存成功");
            // StyleFragment.onActivityResult acts on a request only when the result is RESULT_OK.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            activity.showToast("图片保存失败");
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return saveBitmap(params);
    }

    @Override
    protected void onPostExecute(Boolean success) {

        showSaveResult(success);
    }
}
