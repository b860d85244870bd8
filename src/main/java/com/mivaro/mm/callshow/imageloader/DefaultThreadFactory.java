/*
 * Creates named daemon threads for image loading.
 */
package com.mivaro.mm.callshow.imageloader;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * 后台优先级的加载线程
 */
class DefaultThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(final Runnable r) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Set inside the new thread because setThreadPriority changes the calling thread;
                // the daemon flag lets the process end without waiting for loads.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                r.run();
            }
        }, "imageloader");
        thread.setDaemon(true);
        return thread;
    }
}
