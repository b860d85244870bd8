/*
 * Carries an exception from the reference-queue thread to whatever thread runs it, where run
 * rethrows it wrapped in a RuntimeException.
 */
package com.mivaro.mm.callshow.imageloader;

/**
 * 在主线程中重新抛出引用队列线程异常
 */
class CleanupErrorRunnable implements Runnable {
    final RefQueueThread refQueueThread;
    //引用队列线程中抛出的异常
    private final Exception error;

    CleanupErrorRunnable(RefQueueThread refQueue, Exception e) {
        this.refQueueThread = refQueue;
        this.error = e;
    }

    @Override
    public void run() {
        throw new RuntimeException(error);
    }
}
