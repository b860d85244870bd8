/*
 * Turns downloaded byte counts into a whole percentage for the task; for example, 512 of 1024
 * bytes read posts 50.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.util.ProgressListener;

class AnswerDownloadProgressListener implements ProgressListener {
    final AnswerDownloadTask task;

    AnswerDownloadProgressListener(AnswerDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long read, long total) {
        task.postProgress(Math.max(0, (int) ((float) read / total * 100)));
    }
}
