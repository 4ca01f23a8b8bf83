package com.syrozo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.a_2;

import com.syrozo.db.DownloadFile;

public class DownloadFileDao extends a_2 {

	public DownloadFileDao(org.greenrobot.greendao.b.a config,
			DaoSession daoSession) {
		super(config, daoSession);

	}

	/**
	 * Column order here sets the cursor indexes 0 to 6 used below and the bind positions 1 to 7.
	 * Keep all three in step.
	 */
	public static void createTable(org.greenrobot.greendao.a.a db) {
		StringBuilder sb1 = new StringBuilder();
		sb1.append("CREATE TABLE ").append("").append(
				"\"DOWNLOAD_FILE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT "
						+ ",\"DIR_ID\" TEXT,\"URL\" TEXT,\"FILE_NAME\" TEXT,"
						+ "\"SIZE\" INTEGER NOT NULL "
						+ ",\"MEDIA_NAME\" TEXT,\"THUMBNAIL\" TEXT);");
		// A plain CREATE with no IF NOT EXISTS, so it fails if the table is already there.
		db.a(sb1.toString());
	}

	public static void dropTable(org.greenrobot.greendao.a.a db) {
		StringBuilder sb1 = new StringBuilder();
		sb1.append("DROP TABLE IF EXISTS ").append("\"DOWNLOAD_FILE\"");
		db.a(sb1.toString());
	}

	@Override
	public final Object a(Cursor cursor) {
		if (cursor.isNull(0))
			return null;
		return Long.valueOf(cursor.getLong(0));
	}

	@Override
	public final Object a(Object entity) {
		DownloadFile downloadFile = (DownloadFile) entity;
		if (downloadFile != null)
			return downloadFile.getId();
		return null;
	}

	@Override
	protected final Object a(Object entity, long rowId) {
		DownloadFile downloadFile = (DownloadFile) entity;
		downloadFile.setId(Long.valueOf(rowId));
		return Long.valueOf(rowId);
	}

	@Override
	protected final void a(SQLiteStatement statement,
			Object entity) {
		DownloadFile downloadFile = (DownloadFile) entity;
		statement.clearBindings();
		Long id = downloadFile.getId();
		if (id != null)
			statement.bindLong(1, id.longValue());
		String dir_id = downloadFile.getDirId();
		if (dir_id != null)
			statement.bindString(2, dir_id);
		String url = downloadFile.getUrl();
		if (url != null)
			statement.bindString(3, url);
		String file_name = downloadFile.getFileName();
		if (file_name != null)
			statement.bindString(4, file_name);
		statement.bindLong(5, downloadFile.getSize());
		String media_name = downloadFile.getMediaName();
		if (media_name != null)
			statement.bindString(6, media_name);
		String thumbnail = downloadFile.getThumbnail();
		if (thumbnail != null)
			statement.bindString(7, thumbnail);
	}

	@Override
	protected final void a(org.greenrobot.greendao.a.c statement, Object entity) {
		DownloadFile downloadFile = (DownloadFile) entity;
		statement.c();
		Long id = downloadFile.getId();
		if (id != null)
			statement.a(1, id.longValue());
		String dir_id = downloadFile.getDirId();
		if (dir_id != null)
			statement.a(2, dir_id);
		String url = downloadFile.getUrl();
		if (url != null)
			statement.a(3, url);
		String file_name = downloadFile.getFileName();
		if (file_name != null)
			statement.a(4, file_name);
		statement.a(5, downloadFile.getSize());
		String media_name = downloadFile.getMediaName();
		if (media_name != null)
			statement.a(6, media_name);
		String thumbnail = downloadFile.getThumbnail();
		if (thumbnail != null)
			statement.a(7, thumbnail);
	}

	@Override
	public final Object b(Cursor cursor) {
		DownloadFile downloadFile = new DownloadFile(cursor
				.isNull(0) ? null : Long.valueOf(cursor.getLong(0)),
				cursor.isNull(1) ? null : cursor.getString(1),
				cursor.isNull(2) ? null : cursor.getString(2),
				cursor.isNull(3) ? null : cursor.getString(3),
				cursor.getLong(4),
				cursor.isNull(5) ? null : cursor.getString(5),
				cursor.isNull(6) ? null : cursor.getString(6));
		return downloadFile;
	}

}
