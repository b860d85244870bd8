/*
 * Runs image loads for the loader. submit groups requests by key into one Batch; a pool thread
 * downloads, decodes and caches it, then sends the batch with all its waiting actions to the main
 * handler. The batches map is shared by callers and pool threads and is touched only under this
 * object's lock. cancel drops a single action and stops the batch only when no action is left.
 */
package com.mivaro.mm.callshow.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * 在线程池中加载图片，结果存入缓存后交给主线程：成功发消息4，失败发消息6
 */
class Dispatcher {
    final Context context;
    final ExecutorService executor;
    final Handler mainHandler;
    final Downloader downloader;
    final Cache cache;
    /** 正在加载的批次，按key */
    private final Map<String, Batch> batches = new HashMap<String, Batch>();

    Dispatcher(Context context, ExecutorService executor, Handler mainHandler, Downloader downloader, Cache cache) {
        this.context = context;
        this.executor = executor;
        this.mainHandler = mainHandler;
        this.downloader = downloader;
        this.cache = cache;
    }

    synchronized void submit(Action action) {
        // A request for a key that is already loading joins that batch, so the image is fetched
        // once and delivered to every waiting action.
        Batch batch = batches.get(action.key);
        if (batch != null) {
            batch.actions.add(action);
            return;
        }
        ImageView view = (ImageView) action.getTarget();
        final Batch newBatch = new Batch(action, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
        batches.put(action.key, newBatch);
        newBatch.future = executor.submit(new Runnable() {
            @Override
            public void run() {
                hunt(newBatch);
            }
        });
    }

    synchronized void cancel(Action action) {
        Batch batch = batches.get(action.key);
        // Actions are removed by identity; the batch survives as long as another view still waits
        // for it.
        if (batch != null && batch.actions.remove(action) && batch.actions.isEmpty()) {
            batches.remove(action.key);
            // cancel(false) stops a batch that hasn't started yet, but a load already running
            // finishes and still posts its message.
            batch.future.cancel(false);
        }
    }

    private void hunt(Batch batch) {
        int what;
        try {
            batch.result = decode(batch);
            // Cached before the message is sent, so a request made afterwards finds the bitmap in
            // memory.
            cache.set(batch.key, batch.result);
            what = 4;
        } catch (Exception e) {
            batch.e = e;
            what = 6;
        }
        synchronized (this) {
            // Removed under the lock only after decoding, so a request that arrives during
            // decoding still joins this batch, and a later request starts a new load.
            batches.remove(batch.key);
        }
        mainHandler.sendMessage(mainHandler.obtainMessage(what, batch));
    }

    private Bitmap decode(Batch batch) throws IOException {
        byte[] data = readAll(downloader.load(batch.uri));
        ResizeOptions options = new ResizeOptions();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (batch.centerCrop && batch.targetWidth > 0 && batch.targetHeight > 0) {
            options.centerCrop = true;
            options.resizeWidth = batch.targetWidth;
            options.resizeHeight = batch.targetHeight;
            int sample = 1;
            // Doubles the sample size while both halved sides still cover the target: 2000x1500
            // into 400x300 gives a sample of 4 and a 500x375 decode.
            while (options.outWidth / (sample * 2) >= options.resizeWidth
                    && options.outHeight / (sample * 2) >= options.resizeHeight) {
                sample *= 2;
            }
            options.inSampleSize = sample;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + batch.uri);
        }
        // Without centerCrop, or when the target size is unknown, the decoded bitmap is returned
        // as is.
        return options.centerCrop ? centerCrop(bitmap, options.resizeWidth, options.resizeHeight) : bitmap;
    }

    /**
     * 缩放到覆盖目标大小，裁去多出的部分
     */
    static Bitmap centerCrop(Bitmap source, int targetWidth, int targetHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        // The scale covers both sides; for example, 500x375 into 300x300 gives scale 0.8 and a
        // 375x375 crop starting at x 62, which is then scaled to 300x300.
        float scale = Math.max(targetWidth / (float) width, targetHeight / (float) height);
        int cropWidth = Math.min(width, Math.round(targetWidth / scale));
        int cropHeight = Math.min(height, Math.round(targetHeight / scale));
        Matrix matrix = new Matrix();
        matrix.preScale(scale, scale);
        return Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2,
                cropWidth, cropHeight, matrix, true);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
    }
}
