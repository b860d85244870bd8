/*
 * Crops a picked photo either into a call background (type 1, screen-sized) or into a head photo
 * (type 0, 300x300). onPostCreate reads the type and the file path from the intent, finishes if
 * the file is missing, sizes the CropBitmapView and starts LoadBitmapTask. decodeSampledBitmap
 * downsamples a file and rotates it upright according to its EXIF orientation. On confirm, the
 * clipped bitmap and a destination path from CallShowHelper go to SaveCropBitmapTask.
 * cropPhotoType is set only in onPostCreate, so onClick relies on that having run.
 */
package com.mivaro.mm.callshow.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivaro.mm.callshow.MmengActivity;
import com.mivaro.mm.callshow.R;
import com.mivaro.mm.callshow.util.CallShowHelper;
import com.mivaro.mm.callshow.util.DialogFactory;
import com.mivaro.mm.callshow.util.dialog.LoadingDialog;
import com.mivaro.mm.callshow.view.CropBitmapView;

import java.io.File;
import java.io.IOException;

public class MmengCropBitmapActivity extends MmengActivity implements
        View.OnClickListener {

    int cropPhotoType;
    LoadingDialog loadingDialog;

    CropBitmapView cropView;
    private Button cancelButton;
    private Button confirmButton;

    final Bitmap decodeSampledBitmap(String filePath, int reqWidth,
                                     int reqHeight) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and allocates no pixels.
        opts.inJustDecodeBounds = true;
        opts.inSampleSize = 1;
        BitmapFactory.decodeFile(filePath, opts);
        final int height = opts.outHeight;
        final int width = opts.outWidth;
        int inSampleSize = 1;
        // The sample size is the larger of the rounded width and height ratios. For a 4000x3000
        // file with a 1080x1920 request, the ratios are 3.70, rounded to 4, and 1.56, rounded to
        // 2, so the size is 4. Because of rounding, a ratio such as 1.4 gives 1, and the image
        // stays full size.
        if (width > reqWidth || height > reqHeight) {
            final int widthRatio = Math.round((float) width
                    / (float) reqWidth);
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            inSampleSize = widthRatio <= heightRatio ? heightRatio : widthRatio;
        }
        opts.inSampleSize = inSampleSize;
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        // decodeFile returns null for a file that cannot be decoded, so callers must handle a null
        // result.
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // The rotation is around the bitmap's center, and filtering is on for smoother rotated
        // pixels.
        matrix.setRotate(readRotation(filePath),
                bitmap.getWidth() / 2.0f,
                bitmap.getHeight() / 2.0f);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * Maps only the three pure-rotation EXIF orientations to degrees. Flipped orientations, the
     * normal orientation and a missing tag (-1) all give 0.
     */
    private int readRotation(String filePath) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A failed ExifInterface construction leaves it null, and the image is treated as
        // unrotated.
        if (exifInterface == null) {
            return 0;
        }
        int rotation = 0;
        int orientation = exifInterface.getAttributeInt(
                ExifInterface.TAG_ORIENTATION, -1);
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;

            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
            default:
                break;
        }
        return rotation;
    }

    private void initViews() {
        cancelButton = (Button) findViewById(R.id.cancel_btn);
        confirmButton = (Button) findViewById(R.id.confirm_btn);
        cropView = (CropBitmapView) findViewById(R.id.crop_view);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_btn) {
            finish();
        } else if (v.getId() == R.id.confirm_btn) {

            String localFile = null;
            // Both destinations use "00" as the second argument. A type other than 0 or 1 leaves
            // localFile null, and confirm then does nothing.
            if (cropPhotoType == 1) {
                localFile = CallShowHelper.getBgFilePath(this, "00");
            } else if (cropPhotoType == 0) {
                localFile = CallShowHelper.getHeadPhotoPath(this, "00");
            }
            if (localFile != null) {
                // The clip is taken on the UI thread. Only the saving runs in SaveCropBitmapTask.
                Bitmap clipImage = cropView.getClipBitmap();
                SaveCropBitmapTask task = new SaveCropBitmapTask(this,
                        clipImage, localFile);
                task.execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_bitmap);
        initViews();
        applySkin();

        loadingDialog = DialogFactory.createTextDialog(this,
                R.layout.dialog_progress, "图片加载中...");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        cropPhotoType = getIntent().getIntExtra("crop_photo_type", 1);

        String bundleFilePath = getIntent().getStringExtra("pic_file_path");
        // Returns right after finish so that neither crop sizing nor loading runs for a missing
        // file.
        if (bundleFilePath == null
                || !new File(bundleFilePath).exists()) {
            showToast("本地文件不存在");
            finish();
            return;
        }

        if (cropPhotoType == 1) {
            // A background crop matches the screen in size and aspect. On a 1080x1920 screen it
            // crops 1080x1920 at 9:16.
            cropView.setCropWidth(getResources().getDisplayMetrics().widthPixels);
            cropView.setCropHeight(getResources().getDisplayMetrics().heightPixels);
            cropView.setAspectX(getResources().getDisplayMetrics().widthPixels);
            cropView.setAspectY(getResources().getDisplayMetrics().heightPixels);
        } else if (cropPhotoType == 0) {
            // A head photo gets a fixed 300x300 crop, and no aspect is set here.
            cropView.setCropWidth(300);
            cropView.setCropHeight(300);
        }

        LoadBitmapTask task = new LoadBitmapTask(this);
        task.execute(bundleFilePath);
    }

}
