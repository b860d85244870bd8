/*
 * Maps cache keys to decoded bitmaps so requests can reuse them.
 */
package com.mivaro.mm.callshow.imageloader;

import android.graphics.Bitmap;

/**
 * 图片内存缓存
 */
interface Cache {
    Bitmap get(String key);

    void set(String key, Bitmap bitmap);
}
