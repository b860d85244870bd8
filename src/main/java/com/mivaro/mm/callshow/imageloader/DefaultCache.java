/*
 * Memory cache for bitmaps, bounded in bytes, that evicts the least recently used entries first.
 */
package com.mivaro.mm.callshow.imageloader;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * LRU内存缓存，占应用可用内存的1/8
 */
class DefaultCache implements Cache {
    private final LruCache<String, Bitmap> lruCache;

    DefaultCache(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is in megabytes, so a class of 64 gives a limit of 8 MB.
        int maxBytes = 1024 * 1024 * am.getMemoryClass() / 8;
        lruCache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Counts real bytes: a 400x300 ARGB_8888 bitmap has 1600-byte rows, so it counts
                // as 480,000.
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    @Override
    public Bitmap get(String key) {
        return lruCache.get(key);
    }

    @Override
    public void set(String key, Bitmap bitmap) {
        lruCache.put(key, bitmap);
    }
}
