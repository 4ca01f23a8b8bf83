/*
 * Plain entity for one row of the DOWNLOAD_FILE table, with one field per column, read and written
 * by DownloadFileDao.
 */
package com.syrozo.db;

public class DownloadFile {
	/**
	 * Null until the row is inserted; a null id lets SQLite assign one, which
	 * DownloadFileDao.updateKeyAfterInsert then writes back here.
	 */
	private Long id;
	private String dirId;
	private String url;
	private String fileName;
	/**
	 * Primitive, so it defaults to 0 and is always bound, matching the NOT NULL SIZE column.
	 */
	private long size;
	private String mediaName;
	private String thumbnail;

	public DownloadFile() {
	}

	/**
	 * Argument order follows column order 0 to 6, which readEntity relies on when it builds an
	 * instance from a cursor.
	 */
	public DownloadFile(Long id, String dirId, String url, String fileName,
			long size, String mediaName, String thumbnail) {
		this.id = id;
		this.dirId = dirId;
		this.url = url;
		this.fileName = fileName;
		this.size = size;
		this.mediaName = mediaName;
		this.thumbnail = thumbnail;
	}

	public final String getMediaName() {
		return mediaName;
	}

	public final void setId(Long id) {
		this.id = id;
	}

	public final void setDirId(String dirId) {
		this.dirId = dirId;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public final void setSize(long size) {
		this.size = size;
	}

	public final void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	public final void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public final String getThumbnail() {
		return thumbnail;
	}

	public final long getSize() {
		return size;
	}

	public final String getFileName() {
		return fileName;
	}

	public final String getUrl() {
		return url;
	}

	public final String getDirId() {
		return dirId;
	}

	public final Long getId() {
		return id;
	}

}
