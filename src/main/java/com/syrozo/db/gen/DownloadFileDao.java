/*
 * Maps DownloadFile objects to rows of DOWNLOAD_FILE for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity into a prepared statement, and readEntity and
 * readKey rebuild it from a cursor. Column position is the shared contract: _id through THUMBNAIL
 * are 0 to 6 in cursor offsets, Property ordinals and createTable, and 1 to 7 in statement
 * bindings. An insert with a null id lets SQLite assign one, which updateKeyAfterInsert then
 * stores on the entity.
 */
package com.syrozo.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.syrozo.db.DownloadFile;

public class DownloadFileDao extends AbstractDao<DownloadFile, Long> {

	/** The table and the properties that greenDAO's DaoConfig reads from a DAO class by reflection. */
	public static final String TABLENAME = "DOWNLOAD_FILE";

	/**
	 * Aliases the Property objects of DownloadFileProperties, so queries built from either class
	 * use the same instances.
	 */
	public static class Properties {
		public static final Property Id = DownloadFileProperties.id;
		public static final Property DirId = DownloadFileProperties.dirId;
		public static final Property Url = DownloadFileProperties.url;
		public static final Property FileName = DownloadFileProperties.fileName;
		public static final Property Size = DownloadFileProperties.size;
		public static final Property MediaName = DownloadFileProperties.mediaName;
		public static final Property Thumbnail = DownloadFileProperties.thumbnail;
	}

	public DownloadFileDao(DaoConfig config,
			DaoSession daoSession) {
		super(config, daoSession);

	}

	/**
	 * Runs from onCreate on a new database and after dropTable on upgrade; without IF NOT EXISTS
	 * it throws if the table is already there.
	 */
	public static void createTable(Database db) {
		StringBuilder sb1 = new StringBuilder();
		sb1.append("CREATE TABLE ").append("").append(
				"\"DOWNLOAD_FILE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT "
						+ ",\"DIR_ID\" TEXT,\"URL\" TEXT,\"FILE_NAME\" TEXT,"
						+ "\"SIZE\" INTEGER NOT NULL "
						+ ",\"MEDIA_NAME\" TEXT,\"THUMBNAIL\" TEXT);");
		db.execSQL(sb1.toString());
	}

	/**
	 * IF EXISTS makes this a no-op when the table is absent.
	 */
	public static void dropTable(Database db) {
		StringBuilder sb1 = new StringBuilder();
		sb1.append("DROP TABLE IF EXISTS ").append("\"DOWNLOAD_FILE\"");
		db.execSQL(sb1.toString());
	}

	@Override
	public final Long readKey(Cursor cursor, int offset) {
		if (cursor.isNull(offset + 0))
			return null;
		return Long.valueOf(cursor.getLong(offset + 0));
	}

	@Override
	public final Long getKey(DownloadFile entity) {
		DownloadFile downloadFile = (DownloadFile) entity;
		if (downloadFile != null)
			return downloadFile.getId();
		return null;
	}

	@Override
	protected final Long updateKeyAfterInsert(DownloadFile entity, long rowId) {
		DownloadFile downloadFile = (DownloadFile) entity;
		downloadFile.setId(Long.valueOf(rowId));
		return Long.valueOf(rowId);
	}

	@Override
	protected final void bindValues(SQLiteStatement statement,
			DownloadFile entity) {
		DownloadFile downloadFile = (DownloadFile) entity;
		// Statements are reused across inserts, so clearing first stops a null field from keeping
		// the previous entity's value; unbound parameters are NULL.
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
		// Bound without a null check because the field is primitive and the column is NOT NULL.
		statement.bindLong(5, downloadFile.getSize());
		String media_name = downloadFile.getMediaName();
		if (media_name != null)
			statement.bindString(6, media_name);
		String thumbnail = downloadFile.getThumbnail();
		if (thumbnail != null)
			statement.bindString(7, thumbnail);
	}

	@Override
	protected final void bindValues(DatabaseStatement statement, DownloadFile entity) {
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
	public final DownloadFile readEntity(Cursor cursor, int offset) {
		DownloadFile downloadFile = new DownloadFile(cursor
				.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)),
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
				cursor.getLong(offset + 4),
				cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
				cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
		return downloadFile;
	}

	@Override
	public final void readEntity(Cursor cursor, DownloadFile entity, int offset) {
		entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
		entity.setDirId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setSize(cursor.getLong(offset + 4));
		entity.setMediaName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
		entity.setThumbnail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
	}

	@Override
	public final boolean hasKey(DownloadFile entity) {
		// False for an entity that has not been inserted or given an id.
		return entity.getId() != null;
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

}
