/*
 * Callback for a delete run: per-item progress, then one completion.
 */
package com.base.download.util;

public interface DeleteCallback {
	/**
	 * 删除完成
	 */
	public void onFinish();

	/**
	 * 删除的文件块
	 */
	public void onProgress(DlMedia media, DlBean bean, long doneBytes,
			long totalBytes);
}
