/*
 * Reports that adding a DownloadTask has finished.
 */
package com.base.download.util;

public interface LoadCallback {
	/**
	 * 添加完成.
	 */
	public void onLoaded(DownloadTask task);
}
