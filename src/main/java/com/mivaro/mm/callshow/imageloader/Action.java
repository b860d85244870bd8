/*
 * One request to put a keyed image into a view; the view is held only weakly, so it can be
 * collected while the image loads.
 */
package com.mivaro.mm.callshow.imageloader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 一次加载请求：把key对应的图片放进目标ImageView
 */
class Action {
    final ImageLoader loader;
    final ActionReference target;
    final String key;
    final Uri uri;
    final boolean centerCrop;
    private boolean cancelled;

    Action(ImageLoader loader, ImageView target, String key, Uri uri, boolean centerCrop) {
        this.loader = loader;
        // The reference is registered with the loader's queue, so a collected view can be traced
        // back to this action.
        this.target = new ActionReference(this, target, loader.referenceQueue);
        this.key = key;
        this.uri = uri;
        this.centerCrop = centerCrop;
    }

    Object getTarget() {
        return target.get();
    }

    void cancel() {
        cancelled = true;
    }

    boolean isCancelled() {
        return cancelled;
    }

    void complete(Bitmap result, LoadedFrom from) {
        // If the view was collected meanwhile, the result is dropped and nothing else happens.
        ImageView view = (ImageView) target.get();
        if (view != null) {
            view.setImageBitmap(result);
        }
    }

    /**
     * 加载失败时目标保持原样
     */
    void error() {
    }
}
