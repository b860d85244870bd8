/*
 * Blocks on the reference queue and posts each dequeued reference's action as message 3; any
 * exception ends the loop and is forwarded for rethrow.
 */
package com.mivaro.mm.callshow.imageloader;

import android.os.Handler;
import android.os.Process;

import java.lang.ref.ReferenceQueue;

/**
 * 引用队列线程
 */
class RefQueueThread extends Thread {
    private final Handler mainHandler;
    //WeakRefrence对象
    private final ReferenceQueue referenceQueue;

    RefQueueThread(ReferenceQueue referenceQueue, Handler mainHandler) {
        this.referenceQueue = referenceQueue;
        this.mainHandler = mainHandler;
        // Daemon, so this endless loop does not keep the VM alive.
        setDaemon(true);
        setName("SNCloud-refQueue");
    }

    @Override
    public void run() {
        //设置线程为后台优先级
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        try {
            while (true) {
                // Every reference put on this queue must be an ActionReference, otherwise the cast
                // fails and the thread stops.
                ActionReference reference = (ActionReference) referenceQueue.remove();
                mainHandler.sendMessage(mainHandler.obtainMessage(3, reference.action));
            }
        } catch (final Exception e) {
            mainHandler.post(new CleanupErrorRunnable(this, e));
        }
    }
}
