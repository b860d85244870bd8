/*
 * Opens a stream of raw image bytes for a URI; Dispatcher.readAll closes it.
 */
package com.mivaro.mm.callshow.imageloader;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取图片数据
 */
interface Downloader {
    InputStream load(Uri uri) throws IOException;
}
