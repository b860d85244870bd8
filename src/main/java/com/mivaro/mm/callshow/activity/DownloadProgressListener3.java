package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.util.ProgressListener;

class DownloadProgressListener3 implements ProgressListener {
    final AnswerDownloadTask task;

    DownloadProgressListener3(AnswerDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long read, long total) {
        task.postProgress(Math.max(0, (int) ((float) read / (float) total * 100)));
    }
}
