/*
 * Defines the greenDAO Property for each DownloadFile column: its ordinal, Java type, field name,
 * primary-key flag and column name.
 */
package com.syrozo.db.gen;

import org.greenrobot.greendao.Property;

public final class DownloadFileProperties {
	public static final Property fileName;
	public static final Property id;

	static {
		// Ordinals 0 to 6 must match the cursor offsets in readEntity and the column order in
		// createTable; only id is the key, stored in _id.
		id = new Property(0, Long.class, "id", true, "_id");
		dirId = new Property(1, String.class, "dirId", false, "DIR_ID");
		url = new Property(2, String.class, "url", false, "URL");
		fileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
		size = new Property(4, Long.TYPE, "size", false, "SIZE");
		mediaName = new Property(5, String.class, "mediaName", false, "MEDIA_NAME");
		thumbnail = new Property(6, String.class, "thumbnail", false, "THUMBNAIL");

	}

	public static final Property dirId;
	public static final Property url;
	public static final Property size;
	public static final Property mediaName;
	public static final Property thumbnail;

}
