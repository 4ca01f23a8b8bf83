package com.base.download.util;

import com.jalnotor.sdk.media.UrlBean;

import java.util.List;

/**
 * 监听器接口
 */
public interface DlListener {
	/**
	 * 下载等待.
	 */
	public void onBeanWaiting(DlBean bean);

	/**
	 * 下载进行.
	 */
	public void onBeanDownloading(DlBean bean);

	/**
	 * 下载暂停.
	 */
	public void onBeanPausing(DlBean bean);

	/**
	 * 下载删除.
	 */
	public void onBeanDeleting(DlBean bean);

	/**
	 * 下载出错.
	 */
	public void onBeanError(DlBean bean);

	/**
	 * 下载完成.
	 */
	public void onBeanFinish(DlBean bean);

	/**
	 * 下载解析.
	 */
	public void onBeanAnalyze(DlBean bean);

	/**
	 * 下载更新.
	 */
	public void onBeanUpdated(DlBean bean);

	/**
	 * 档案已经添加.
	 */
	public void onMediaAdded(DlMedia info, List<UrlBean> urlList);

	/**
	 * 下载已经删除.
	 */
	public void onBeanDeleted(DlBean bean);

	/**
	 * 下载加载.
	 */
	public void onBeansLoaded(List<DlBean> beans);
}
