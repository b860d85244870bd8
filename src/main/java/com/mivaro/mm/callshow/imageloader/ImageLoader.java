/*
 * Loads images into targets: load turns a path or URI into a request builder, and enqueue records
 * which action owns each target and hands it to the dispatcher. Results come back on the main
 * thread through deliverBitmaps or deliverErrors. A target has at most one live action, because
 * enqueueing a new one cancels the old. The reference-queue thread started by the constructor
 * reports collected targets so their requests get cancelled.
 */
package com.mivaro.mm.callshow.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.ReferenceQueue;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片加载类
 */
public class ImageLoader {
    /**
     * Shared by every instance and bound to the main looper, so messages sent to it are handled on
     * the UI thread.
     */
    static final Handler mainHandler = new MainThreadHandler(Looper.getMainLooper());

    static ImageLoader instance = null;

    final Context context;                  // application context
    final Dispatcher dispatcher;            // 分发器
    final Cache cache;                      // 图片缓存
    final ErrorListener listener;           // 监听错误事件
    final Stats stats;
    final ReferenceQueue referenceQueue;

    boolean loggingEnabled;

    /**
     * Weak keys, so an entry does not keep its target, such as an ImageView, from being collected.
     */
    final Map targetMap = new WeakHashMap();

    /**
     * 获取单例，首次调用时用默认配置创建
     */
    public static ImageLoader with(Context context) {
        // Built once with default settings; later calls return that instance and ignore their
        // context.
        if (instance == null) {
            instance = new Builder(context).build();
        }
        return instance;
    }

    ImageLoader(Context context, Dispatcher dispatcher, Cache cache, ErrorListener listener, Stats stats, boolean
            loggingEnabled) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.cache = cache;
        this.listener = listener;
        this.stats = stats;
        this.loggingEnabled = loggingEnabled;

        referenceQueue = new ReferenceQueue();

        // Each instance starts its own daemon thread draining this queue.
        new RefQueueThread(referenceQueue, mainHandler).start();
    }

    /**
     * 取消目标上的请求
     */
    void cancelRequestFor(Object target) {
        Action action = (Action) targetMap.remove(target);
        cancelAction(action);
    }

    /**
     * 取消请求图片
     */
    private void cancelAction(Action action) {
        if (action != null) {
            // 标记action已取消
            action.cancel();
            // 通知分发器取消
            dispatcher.cancel(action);
        }
    }

    public RequestCreator load(Uri uri) {
        return new RequestCreator(this, uri, 0);
    }

    public RequestCreator load(String path) {
        if (path == null) {
            return new RequestCreator(this, null, 0);
        }

        // A null path still yields a request, but a blank one such as "  " trims to length 0 and
        // is rejected.
        if (path.trim().length() == 0) {
            throw new IllegalArgumentException("Path must not be empty.");
        }
        return load(Uri.parse(path));
    }

    public void cancelView(ImageView view) {
        cancelRequestFor(view);
    }

    /**
     * 加入队列
     */
    void enqueue(Action action) {
        Object target = action.getTarget();
        if (target != null) {
            // Example: enqueueing B for a view that still maps to A removes and cancels A, then
            // maps the view to B.
            cancelRequestFor(target);
            targetMap.put(target, action);
        }
        dispatcher.submit(action);
    }

    /**
     * 将bitmap交给未取消的action
     */
    void deliverBitmaps(List actions, Bitmap result, LoadedFrom loadedFrom) {
        for (Iterator iterator = actions.iterator(); iterator.hasNext(); ) {
            Action action = (Action) iterator.next();
            // Cancelled actions are skipped; a live one's target is unmapped before it completes.
            if (!action.isCancelled()) {
                targetMap.remove(action.getTarget());
                action.complete(result, loadedFrom);
            }
        }
    }

    void deliverErrors(List actions, Uri uri, Exception e) {
        for (Iterator iterator = actions.iterator(); iterator.hasNext(); ) {
            Action action = (Action) iterator.next();
            if (!action.isCancelled()) {
                targetMap.remove(action.getTarget());
                action.error();
            }
        }

        // The listener is told once per batch, even when every action in it was cancelled, and
        // only if an exception is present.
        if (listener != null && e != null) {
            listener.onImageLoadFailed(this, uri, e);
        }
    }

    public Bitmap getCachedBitmap(String path) {
        Bitmap cached = cache.get(path);
        if (cached != null) {
            stats.recordHit();
        }
        return cached;
    }
}
