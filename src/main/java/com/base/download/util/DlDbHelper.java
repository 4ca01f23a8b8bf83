/*
 * Creates and migrates the download database schema for SQLiteOpenHelper. A new database gets the
 * medias table and the two upload tables at once, while each per-media item table is created later
 * through createDownloadTable as its media is added. Upgrades add columns to the item tables and
 * create the upload tables, and a downgrade rebuilds only the medias table.
 */
package com.base.download.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 下载数据库
 */
public final class DlDbHelper extends SQLiteOpenHelper {
	public DlDbHelper(Context context, String dbname, int version) {
		// 默认游标工厂
		super(context, dbname, null, version);
	}

	/**
	 * 创建下载任务表.
	 * 
	 * @param tableName
	 *            表名.
	 */
	public static void createDownloadTable(SQLiteDatabase db, String tableName) {
		// Uses create if not exists, so DlDb can call it on every insertMedia; SQLite ignores the
		// sizes written in the column types, and making idMd5 the primary key keeps one row per
		// url.
		try {
			String createSql = "create table if not exists " + tableName
					+ "(idMd5 varchar(50) not null primary key, id varchar(50), down_bytes long(1), total_bytes long(1),"
					+ " image varchar(300), title varchar(100), save_path varchar(200), mediaId varchar(50),"
					+ " mediaIdMd5 varchar(50), serial integer(1), quality smallint(1), state smallint(1),"
					+ " save_time long(1), encrypt smallint(1), encryptLength int(1), playId varchar(100),"
					+ " vod_id long(1), local_play_url varchar(50),download_url varchar(50),progress integer(1))";
			db.execSQL(createSql);
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * 创建档案表.
	 * 
	 * @param tableName
	 *            表名.
	 */
	private static void createMediaTable(SQLiteDatabase db, String tableName) {
		try {
			String sql = "create table if not exists " + tableName
					+ "(idMd5 varchar(50) not null primary key, id varchar(50), column_id integer(1),"
					+ " image varchar(300), title varchar(100), meta smallint(1), save_time long(1))";
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void createUploadImageTable(SQLiteDatabase db, String tableName) {
		try {
			String sql = "create table if not exists " + tableName
					+ "(mediaIdMd5 varchar(50) not null primary key, mediaId varchar(50),upload_bytes long(1),"
					+ " total_bytes long(1), thumbnail_path varchar(500),media_path varchar(500),"
					+ " title varchar(100),upload_state smallint(1),save_time long(1))";
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void createUploadVideoTable(SQLiteDatabase db, String tableName) {
		try {
			String sql = "create table if not exists " + tableName
					+ "(mediaIdMd5 varchar(50) not null primary key, mediaId varchar(50),upload_bytes long(1),"
					+ " total_bytes long(1), thumbnail_path varchar(500),media_path varchar(500),"
					+ " title varchar(100),upload_state smallint(1),save_time long(1))";
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs only when the database file is new; item tables are not made here because their names
	 * come from media ids.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("DlDBHelper", "onCreate create table");
		createMediaTable(db, "medias");
		createUploadImageTable(db, "upload_image");
		createUploadVideoTable(db, "upload_video");
		Log.i("DlDBHelper", "onCreate create image & video table");
	}
	
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion){
		Log.i("DlDBHelper", "onDowngrade old version  = " + oldVersion + " new version = " +newVersion);
		// The medias table is dropped and recreated empty, so every media row is lost while the
		// item and upload tables stay.
		if (oldVersion == newVersion) {
			return ;
		}
		
		// If the medias table is missing, the drop throws; the exception is logged and creation
		// goes on.
		try {
			db.execSQL("drop table medias");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		createMediaTable(db, "medias");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("DlDBHelper", "onUpgrade old version  = " + oldVersion + " new version = " +newVersion);
		if (oldVersion == newVersion) {
			return ;
		}
		
		// version 1 update to version 2
		if (oldVersion == 1 && newVersion >= 2) {
			Cursor cursor = db.rawQuery("select * from medias order by "
						+ DlDb.SAVE_TIME + " desc", null);
			String sql = null;
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
								
					do {
						String tableName = cursor.getString(cursor
								.getColumnIndex(DlDb.ID_MD5));
						sql = "alter table " + tableName + " add " + DlDb.ENCRYPT_LENGTH + " integer(1)";
						db.execSQL(sql);
						sql = "alter table " + tableName + " add " + DlDb.PLAY_ID + " varchar(100)";
						db.execSQL(sql);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}

		// version 2 update to version 3
		if (oldVersion <= 2 && newVersion >= 3) {
			Log.i("DlDBHelper", "onUpgrade create image & video table");
			// Runs for old versions 1 and 2 alike, so a version 1 database passes through both
			// steps in one call; the tables use create if not exists.
			createUploadImageTable(db, "upload_image");
			createUploadVideoTable(db, "upload_video");
		}
	}
}
