/*
 * Converts download byte counts into whole percentages for ApplyRecentStyleTask's progress dialog.
 */
package com.mivaro.mm.callshow.activity;

import com.mivaro.mm.callshow.util.ProgressListener;

class RecentDownloadProgressListener implements ProgressListener {

	final ApplyRecentStyleTask task;
	
	RecentDownloadProgressListener(ApplyRecentStyleTask task){
		this.task = task;
	}
	
	@Override
    public void onProgress(long downloadedSize, long totalSize) {
        // Float division keeps the fraction, so 512 of 2048 bytes gives 25. A negative total such
        // as -1 gives a negative rate, which the next line clamps to 0.
        int rate = (int) (downloadedSize / (float) totalSize * 100);
        task.publishDownloadProgress(Math.max(0, rate));
    }
	
}
