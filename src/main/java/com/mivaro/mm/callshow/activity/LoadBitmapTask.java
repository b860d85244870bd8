/*
 * Decodes the image to crop on a background thread, sized against the screen, while the activity's
 * loading dialog is up. A decoded bitmap goes into the crop view, and a failed decode closes the
 * activity.
 */
package com.mivaro.mm.callshow.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * 加载要裁剪的图片
 */
class LoadBitmapTask extends AsyncTask<String, Void, Bitmap> {

    final MmengCropBitmapActivity activity;

    LoadBitmapTask(MmengCropBitmapActivity mmengCropBitmapActivity) {
        activity = mmengCropBitmapActivity;
    }

    private int width, height;

    @Override
    protected void onPreExecute() {
        activity.loadingDialog.show();
        // Screen size is read on the main thread in onPreExecute and kept in fields for the
        // background decode to use.
        width = activity.getResources().getDisplayMetrics().widthPixels;
        height = activity.getResources().getDisplayMetrics().heightPixels;
    }

    protected Bitmap decodeBitmap(String... params) {
        // Only the first path argument is used, so execute must be called with at least one.
        return activity.decodeSampledBitmap(params[0], width, height);
    }

    protected void showBitmap(Bitmap bitmap) {
        activity.loadingDialog.dismiss();
        if (bitmap != null) {
            activity.cropView.setImageBitmap(bitmap);
        } else {
            activity.showToast("图片读取失败");
            activity.finish();
        }
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return decodeBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        showBitmap(bitmap);
    }
}
