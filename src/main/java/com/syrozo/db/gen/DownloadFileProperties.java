package com.syrozo.db.gen;

import org.greenrobot.greendao.e;

/**
 * Property ordinals 0 to 6 must match the DOWNLOAD_FILE column order. The "true" flag marks id as
 * the primary key.
 */
public final class DownloadFileProperties {
	public static final e fileName;
	public static final e id;

	static {
		id = new e(0, Long.class, "id", true, "_id");
		dirId = new e(1, String.class, "dirId", false, "DIR_ID");
		url = new e(2, String.class, "url", false, "URL");
		fileName = new e(3, String.class, "fileName", false, "FILE_NAME");
		size = new e(4, Long.TYPE, "size", false, "SIZE");
		mediaName = new e(5, String.class, "mediaName", false, "MEDIA_NAME");
		thumbnail = new e(6, String.class, "thumbnail", false, "THUMBNAIL");

	}

	public static final e dirId;
	public static final e url;
	public static final e size;
	public static final e mediaName;
	public static final e thumbnail;

}
