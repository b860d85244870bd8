/*
 * Groups all requests for one key so the image is downloaded and decoded only once for all of
 * them.
 */
package com.mivaro.mm.callshow.imageloader;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 同一key的所有请求，只加载一次
 */
class Batch {
    final ImageLoader loader;
    final String key;
    final Uri uri;
    final boolean centerCrop;
    final int targetWidth;
    final int targetHeight;
    final List<Action> actions = new ArrayList<Action>();
    Future<?> future;
    Bitmap result;
    Exception e;

    Batch(Action action, int targetWidth, int targetHeight) {
        this.loader = action.loader;
        this.key = action.key;
        this.uri = action.uri;
        this.centerCrop = action.centerCrop;
        // The size comes from the first view at submit time; it is 0 for an unmeasured or
        // collected view, which turns off resizing in Dispatcher.decode.
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        actions.add(action);
    }

    LoadedFrom loadedFrom() {
        // Only file URIs count as DISK.
        return "file".equals(uri.getScheme()) ? LoadedFrom.DISK : LoadedFrom.NETWORK;
    }
}
