/*
 * Decode options extended with target size, scaling, crop, rotation and sample settings, so one
 * object carries both decode and transform choices.
 */
package com.mivaro.mm.callshow.imageloader;

import android.graphics.BitmapFactory;

class ResizeOptions extends BitmapFactory.Options {
    int resizeWidth;
    int resizeHeight;
    boolean onlyScaleDown;
    boolean centerCrop;
    boolean centerInside;
    float targetScaleX;
    float targetScaleY;
    float rotationDegrees;
    float rotationPivotX;
    float rotationPivotY;
    boolean hasRotationPivot;
    int sampleCount;
}
