package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.util.ProgressListener;

class DownloadProgressListener3 implements ProgressListener {
    final AnswerDownloadTask activity;

    DownloadProgressListener3(AnswerDownloadTask activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(long read, long total) {
        activity.postProgress(Math.max(0, (int) ((float) read / (float) total * 100)));
    }
}
