/*
 * Assembles an ImageLoader: downloader, cache and executor each get a default if still unset, then
 * stats, dispatcher and the loader are wired around them.
 */
package com.mivaro.mm.callshow.imageloader;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 建造者
 */
public class Builder {
    private final Context context;
    private Downloader downloader;//图片下载工具
    private Cache cache;//缓存
    private ExecutorService executor;//执行线程
    private ErrorListener listener;//错误监听
    private boolean loggingEnabled;//log信息是否显示

    public Builder(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        // Keeps the application context, so the built loader never holds the caller's own context.
        this.context = context.getApplicationContext();
    }

    /**
     * 构造imageLoader
     */
    public ImageLoader build() {
        Context context = this.context;

        // Defaults are stored in the fields, so building twice reuses the same downloader, cache
        // and executor.
        if (downloader == null) {
            downloader = DownloaderFactory.createDownloader(context);
        }
        if (cache == null) {
            cache = new DefaultCache(context);
        }
        if (executor == null) {
            // Five worker threads, so at most five jobs given to this executor run at once.
            executor = Executors.newFixedThreadPool(5, new DefaultThreadFactory());
        }

        Stats stats = new Stats(cache);

        Dispatcher dispatcher = new Dispatcher(context, executor, ImageLoader.mainHandler, downloader, cache);

        return new ImageLoader(context, dispatcher, cache, listener, stats, loggingEnabled);
    }
}
