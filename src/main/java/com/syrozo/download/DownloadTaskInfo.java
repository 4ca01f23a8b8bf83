/*
 * Mutable holder for one download task: title, source URL, folder, local path, byte counts and the
 * list of per-file entries from the disk SDK.
 */
package com.syrozo.download;

import com.garlanix.cloud.sdk.bean.DownloadFileInfo;

import java.util.ArrayList;

public final class DownloadTaskInfo {
	private String title;
	private String url;
	private String dir;
	private String path;
	/**
	 * Nothing here relates the two sizes; callers set both, and downloadedSize is not kept at or
	 * below totalSize.
	 */
	private long totalSize;
	private long downloadedSize;
	/**
	 * Starts as an empty list from the constructor; the setter and getter pass the list reference
	 * itself, so changes the caller makes to it show up here.
	 */
	private ArrayList<DownloadFileInfo> fileInfos;

	public final String getTitle() {
		return title;
	}

	public final void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setFileInfos(ArrayList<DownloadFileInfo> fileInfos) {
		this.fileInfos = fileInfos;
	}

	public final String getUrl() {
		return url;
	}

	public final void setDownloadedSize(long downloadedSize) {
		this.downloadedSize = downloadedSize;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final String getDir() {
		return dir;
	}

	public final void setDir(String dir) {
		this.dir = dir;
	}

	public final long getTotalSize() {
		return totalSize;
	}

	public final long getDownloadedSize() {
		return downloadedSize;
	}

	public final ArrayList<DownloadFileInfo> getFileInfos() {
		return fileInfos;
	}

	public DownloadTaskInfo() {
		this.fileInfos = new ArrayList<DownloadFileInfo>();
	}
}
