package com.mivaro.mm.callshow.util;

/**
 * 下载进度条监听
 */
public interface ProgressListener {
	/**
	 * 下载时刷新ui
	 * @param curSize
	 * @param totalSize
	 */
	void onProgress(long curSize, long totalSize);
}
