/*
 * Builds a load for one URI; into either serves the image from memory or hands it to the loader as
 * a new Action.
 */
package com.mivaro.mm.callshow.imageloader;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

/**
 * 构造加载请求。"id-Meng-类型-Meng-地址"形式的路径以"id类型"为缓存key，从地址加载；其他路径以自身为key
 */
public class RequestCreator {
    private static final String SEPARATOR = "-Meng-";

    private final ImageLoader loader;
    private final Uri uri;
    private boolean centerCrop;

    RequestCreator(ImageLoader loader, Uri uri, int resourceId) {
        this.loader = loader;
        this.uri = uri;
    }

    /**
     * 缩放到覆盖目标大小后居中裁剪
     */
    public RequestCreator centerCrop() {
        centerCrop = true;
        return this;
    }

    public void into(ImageView target) {
        if (uri == null) {
            loader.cancelRequestFor(target);
            return;
        }
        String path = uri.toString();
        String key = path;
        Uri address = uri;
        // Limit 3 keeps any further separators inside the address; for example,
        // "7-Meng-bg-Meng-<address>" gives key "7bg" and loads <address>.
        String[] parts = path.split(SEPARATOR, 3);
        if (parts.length == 3) {
            key = parts[0] + parts[1];
            address = Uri.parse(parts[2]);
        }
        Bitmap cached = loader.getCachedBitmap(key);
        // On a hit, cancelRequestFor runs on the view first, the same as for a null uri, and then
        // the bitmap is set directly.
        if (cached != null) {
            loader.cancelRequestFor(target);
            target.setImageBitmap(cached);
            return;
        }
        loader.enqueue(new Action(loader, target, key, address, centerCrop));
    }
}
