/*
 * Forwards download progress from CallShowHelper.downloadFile to a SetBackgroundTask as a whole
 * percentage.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.util.ProgressListener;

/**
 * 下载进度监听器
 */
class DownloadProgressListener implements ProgressListener {
    final SetBackgroundTask task;

    DownloadProgressListener(SetBackgroundTask task) {
        this.task = task;
    }

    @Override
    public void onProgress(long current, long max) {
        // The percentage is reduced by two and floored at zero. For example, 50 of 100 bytes gives
        // 48, and a finished download gives 98, so 100% only appears when SetBackgroundTask
        // publishes it after saving.
        task.updateProgress(Math.max(0, (int) (current / (float) max * 100 - 2)));
    }
}
