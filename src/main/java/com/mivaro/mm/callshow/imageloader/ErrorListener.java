package com.mivaro.mm.callshow.imageloader;

import android.net.Uri;

/**
 * 错误监听
 */
public interface ErrorListener {
    /**
     * 图片加载失败
     *
     * @param uri         路径
     * @param e           异常
     */
    void onImageLoadFailed(ImageLoader imageLoader, Uri uri, Exception e);
}
