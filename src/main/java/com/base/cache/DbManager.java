/*
 * Stores per-user local history in SQLite: playback progress, favorites split into live and
 * on-demand tables, and two lists of recent search keys. One shared instance opens a database file
 * named after the current user. getInstance closes that file and opens another when the user
 * changes, and init trims each table to its newest rows. Each row is keyed by "m" plus
 * PathUtils.md5 of the media id or search key, so save paths first check for that key and then
 * update or insert. Every query and write in these methods runs inside synchronized(LOCK), and
 * each write refreshes the matching timestamp field.
 */
package com.base.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.base.download.util.PathUtils;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.params.Parameters;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class DbManager {
	/**
	 * Shared manager. getInstance replaces it when the signed-in user changes and closes the old
	 * instance's database, so callers should fetch it through getInstance instead of keeping a
	 * reference.
	 */
	private static DbManager INSTANCE;
	/**
	 * Schema version passed to DbHelper each time a database file is opened.
	 */
	private static int DB_VERSION = 3;
	/**
	 * The id column holds "m" plus PathUtils.md5 of a media id or search key. Every existence
	 * check, update and delete matches on it, so each writer must build it the same way.
	 */
	public static String COLUMN_ID = "id";
	public static String COLUMN_MEDIA_ID = "media_id";
	public static String COLUMN_PID = "pid";
	/**
	 * The Java field names differ from some stored column names: this one is the column
	 * "column_id", and COLUMN_THUMBNAIL is "thumnail". The string values, not the field names,
	 * must match the table schema.
	 */
	public static String COLUMN_CATEGORY_ID = "column_id";
	public static String COLUMN_IMAGE = "image";
	public static String COLUMN_THUMBNAIL = "thumnail";
	public static String COLUMN_TITLE = "title";
	public static String COLUMN_SAVE_TIME = "save_time";
	public static String COLUMN_LAST_POS = "last_pos";
	public static String COLUMN_DURATION = "duration";
	public static String COLUMN_SERIAL_NUM = "serial_num";
	public static String COLUMN_META = "meta";
	public static String COLUMN_KEY = "key";
	public static String COLUMN_DESCRIPTION = "description";
	public static String COLUMN_CURRENT_SERIAL = "current_serial";
	public static String COLUMN_TOTAL_SERIAL = "total_serial";
	private DbHelper dbHelper;
	private SQLiteDatabase database;
	
	/**
	 * Static so that one lock covers all instances and the swap of INSTANCE during a user change.
	 * Every database call in this class takes it.
	 */
	private static Object LOCK = new Object();
	/**
	 * Fallback user id, used when Parameters.getUser() is empty. getInstance compares it against
	 * the current user to detect a switch.
	 */
	private String userId = "dffaauulltt";
	
	/**
	 * The constructor overwrites this with "dbs__" + userId + "__dbb.db", so each user gets a
	 * separate file. For example, user "42" opens "dbs__42__dbb.db".
	 */
	private String dbName = "dbb.db";
	
	// last modification time of each table
	private long lastPlayTime = 0;
	/**
	 * Each write method sets its table's field after its try/catch block, so the field advances
	 * even when the database call threw.
	 */
	private long lastSearchTime = 0;
	private long lastFreeSearchTime = 0;
	private long lastFavoriteLiveTime = 0;
	private long lastFavoriteVodTime = 0;
	private long lastTime = 0;
	

	/**
	 * Resolves the user the same way getInstance does, so the two comparisons agree. It then opens
	 * the writable database immediately, on the calling thread.
	 */
	private DbManager(Context context) {
		userId = Parameters.getUser();
		if (TextUtils.isEmpty(userId)) {
			userId = "dffaauulltt";
		}
		dbName = "dbs__" + userId + "__dbb.db";
		dbHelper = new DbHelper(context, dbName, DB_VERSION);
		// Stays open for the life of this instance. Only getInstance closes it, on a user switch.
		database = dbHelper.getWritableDatabase();
		lastPlayTime = System.currentTimeMillis();
		lastSearchTime = System.currentTimeMillis();
		lastFreeSearchTime = System.currentTimeMillis();
		lastFavoriteLiveTime = System.currentTimeMillis();
		lastFavoriteVodTime = System.currentTimeMillis();
	}

	/**
	 * Gets the instance for the current user and trims each of the five tables to about 100 newest
	 * rows. A failure on any one table is logged inside deleteOldRows and does not stop the
	 * others.
	 */
	public static void init(Context context) {
		Log.i("DBManager","DBManager init");
		INSTANCE = getInstance(context);
		
		INSTANCE.deleteOldRows("favorite_live");
		INSTANCE.deleteOldRows("favorite_vod");
		INSTANCE.deleteOldRows("play");
		INSTANCE.deleteOldRows("search");
		INSTANCE.deleteOldRows("free_search");
	}

	/**
	 * The first call creates the instance. Later calls compare the current user (an empty user
	 * means the fallback id) with the instance's userId. A mismatch closes the old database and
	 * helper and builds a new instance. The same user gets the existing instance back.
	 */
	public static DbManager getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new DbManager(context);
		} else {
			String userIdNew = Parameters.getUser();
			if (TextUtils.isEmpty(userIdNew)) {
				userIdNew = "dffaauulltt";
			}
			if (!userIdNew.equals(INSTANCE.userId)) {// create new db for
														// different user
				synchronized (LOCK) {
					// Keeps a local reference so the instance being replaced is the one closed.
					// Errors from closing are ignored so that the switch still completes.
					DbManager db = INSTANCE;
					try {
						if (INSTANCE != null) {
							db.database.close();
							db.dbHelper.close();
						}
					} catch (Exception e) {

					}
					// Cleared before construction. If the constructor throws, INSTANCE stays null
					// and the next getInstance call builds a fresh one instead of reusing the
					// closed one.
					INSTANCE = null;
					INSTANCE = new DbManager(context);
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * Chooses which favorites table a bean uses. media_type 1 or 4 goes to favorite_live; any
	 * other value, or a null bean, goes to favorite_vod.
	 */
	private static boolean isLive(ProductBean bean) {
		if (bean == null) {
			return false;
		}
		return bean.media_type == 1 || bean.media_type == 4;
	}

	/*
	 * 仅保存数据库记录数在 100条 以下
	 */
	private void deleteOldRows(String tbName) {
		// Reads every save_time in the table, newest first. When there are more than 100 rows, it
		// takes the value at position 99 (the 100th newest) and deletes all rows strictly older.
		// With 150 rows, for example, the 50 oldest go. Query and delete errors are printed and
		// swallowed.
		synchronized (LOCK) {
			Cursor cursor = null;
			try {
				String esql = "SELECT " + COLUMN_SAVE_TIME + " FROM " + tbName
						+ " ORDER BY " + COLUMN_SAVE_TIME + " DESC";
				cursor = database.rawQuery(esql, null);
				if (cursor != null) {
					Log.i("DBManager","DeleteOldDB, tbName = " + tbName
							+ ", count = " + cursor.getCount());
					if (cursor.getCount() > 100) {
						cursor.moveToPosition(99);
						long savetime = cursor.getLong(cursor
								.getColumnIndex(COLUMN_SAVE_TIME));
						// A strict "<" keeps rows whose save_time equals the cutoff, so rows tied
						// at the 100th position all survive and the table can keep slightly more
						// than 100.
						String dsql = COLUMN_SAVE_TIME + " < " + savetime;
						try {
							database.delete(tbName, dsql, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Closes the cursor here so it is released even when the query or delete throws.
				try {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Returns true when a play row exists for the bean's media id. moveToFirst succeeds only when
	 * the query returned at least one row.
	 */
	private boolean hasPlay(ProductBean bean) {
		if (bean == null) {
			return false;
		}
		boolean ret = false;
		// The key must be built exactly as insertPlay builds it. Otherwise savePlay would never
		// find an existing row and would always take the insert path.
		String sql = "select " + COLUMN_ID + " from " + "play"
				+ " where " + COLUMN_ID + "='" + "m" + PathUtils.md5(bean.mid)
				+ "'";
		synchronized (LOCK) {
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor != null) {
				ret = cursor.moveToFirst();
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Reports whether a search key is already stored. saveSearch uses this to choose between
	 * update and insert.
	 */
	private boolean hasSearch(String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		boolean ret = false;
		String sql = "select " + COLUMN_ID + " from " + "search"
				+ " where " + COLUMN_ID + "='" + "m" + PathUtils.md5(key) + "'";
		synchronized (LOCK) {
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor != null) {
				ret = cursor.moveToFirst();
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Same check as hasSearch, but against free_search. saveFreeSearch uses it.
	 */
	private boolean hasFreeSearch(String key) {
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		boolean ret = false;
		String sql = "select " + COLUMN_ID + " from "
				+ "free_search" + " where " + COLUMN_ID + "='"
				+ "m" + PathUtils.md5(key) + "'";
		synchronized (LOCK) {
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor != null) {
				ret = cursor.moveToFirst();
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Removes every on-demand favorite; favorite_live is left untouched.
	 */
	public final void clearFavoriteVod() {
		try {
			synchronized (LOCK) {
				database.delete("favorite_vod", null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		lastFavoriteVodTime = System.currentTimeMillis();
	}

	/**
	 * Writes the bean into the favorites table chosen by isLive, using replace. A row that
	 * conflicts on a unique column is overwritten rather than duplicated. The fresh save_time
	 * moves the entry to the top of the newest-first favorite lists.
	 */
	public final void insertFavorite(ProductBean bean) {
		if (bean == null) {
			return;
		}
		Log.e("DBManager", "insertFavorite: 执行到了这里bean= "+bean.mid+" / "+bean.getTitle());
		String tbName = isLive(bean) ? "favorite_live"
				: "favorite_vod";
		Log.e("DBManager", "insertFavorite: tbName= "+tbName );
		try {
			synchronized (LOCK) {
				ContentValues value = new ContentValues();
				// Appending "" turns a null mid into the string "null" before hashing.
				// deleteFavorite and isFavorite build the key the same way, so all three agree.
				value.put(COLUMN_ID, "m" + PathUtils.md5(bean.mid + ""));
				value.put(COLUMN_MEDIA_ID, bean.mid);
				value.put(COLUMN_PID, bean.pid);
				value.put(COLUMN_CATEGORY_ID, bean.column_id);
				value.put(COLUMN_IMAGE, bean.image);
				value.put(COLUMN_THUMBNAIL, bean.thumnail);
				value.put(COLUMN_TITLE, bean.getTitle());
				value.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
				// media_type is stored as meta. The list getters read it back into media_type,
				// which isLive uses to pick the table on delete.
				value.put(COLUMN_META, bean.media_type);
				database.replace(tbName, null, value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isLive(bean)) {
			lastFavoriteLiveTime = System.currentTimeMillis();

		} else {
			lastFavoriteVodTime = System.currentTimeMillis();
		}
		Log.d("DBManager","insertFavorite ok ! ");
	}

	/**
	 * Writes a complete play row, including progress, through replace. savePlay calls it when no
	 * row exists. Direct callers skip savePlay's curPos >= duration check.
	 */
	public final void insertPlay(ProductBean bean, int serialNum, int curPos,
			int duration) {
		Log.e("DBManager", "insertPlay: serial="+serialNum+" /curpos= "+curPos+" /duration= "+duration);
		if (bean == null) {
			return;
		}
		Log.d("DBManager","insertPlay = " + curPos + " id = " + bean.mid);
		try {
			synchronized (LOCK) {
				ContentValues value = new ContentValues();
				value.put(COLUMN_ID, "m" + PathUtils.md5(bean.mid));
				value.put(COLUMN_MEDIA_ID, bean.mid);
				value.put(COLUMN_PID, bean.pid);
				value.put(COLUMN_CATEGORY_ID, bean.column_id);
				value.put(COLUMN_IMAGE, bean.image);
				value.put(COLUMN_THUMBNAIL, bean.thumnail);
				value.put(COLUMN_TITLE, bean.getTitle());
				value.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
				value.put(COLUMN_META, bean.media_type);
				value.put(COLUMN_DURATION, duration);
				value.put(COLUMN_LAST_POS, curPos);
				value.put(COLUMN_SERIAL_NUM, serialNum);
				// SQLiteDatabase.replace returns the new row id, or -1 on error, and the value is
				// only logged.
				long ret = database.replace("play", null, value);
				Log.d("DBManager","insertPlay ret = " + ret);
				Log.e("DBManager", "insertPlay: "+value.toString() );
			}
		} catch (Exception e) {
			Log.e("DBManager", "insertPlay Exception e= "+e.getClass().getName() );
			e.printStackTrace();
		}
		lastPlayTime = System.currentTimeMillis();
		Log.d("DBManager","insertPlay ok ! ");
	}

	/**
	 * Removes one free-search key; a null key is ignored. The key is passed as a bound argument. A
	 * key that was never stored deletes 0 rows, and lastFreeSearchTime is still refreshed.
	 */
	public final void deleteFreeSearch(String key) {
		if (key == null) {
			return;
		}
		try {
			synchronized (LOCK) {
				String whereClause = COLUMN_ID + " = ?";
				String[] selectionArgs = { "m" + PathUtils.md5(key) };
				int rows = database.delete("free_search",
						whereClause, selectionArgs);
				Log.d("DBManager","deleteFreeSearch ret = " + rows + " key = " + key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		lastFreeSearchTime = System.currentTimeMillis();
	}

	/**
	 * Empties the whole play history for the current user's database.
	 */
	public final void clearPlay() {
		try {
			synchronized (LOCK) {
				database.delete("play", null, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		lastPlayTime = System.currentTimeMillis();
	}

	/**
	 * Picks the table from the bean's current media_type. A bean must carry the same
	 * live/on-demand type it was saved with, or the row in the other table stays.
	 */
	public final void deleteFavorite(ProductBean bean) {
		if (bean == null) {
			return;
		}
		String tbName = isLive(bean) ? "favorite_live"
				: "favorite_vod";
		try {
			synchronized (LOCK) {
				database.delete(tbName, COLUMN_ID + "='" + "m"
						+ PathUtils.md5(bean.mid + "") + "'", null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (isLive(bean)) {
			lastFavoriteLiveTime = System.currentTimeMillis();

		} else {
			lastFavoriteVodTime = System.currentTimeMillis();
		}
	}

	/**
	 * Main entry for recording progress. When a row exists, it updates only position, duration,
	 * episode number and save_time, so the title and images from the first insert are kept.
	 * Otherwise it inserts a full row through insertPlay.
	 */
	public final void savePlay(ProductBean bean, int serialNum, int curPos,
			int duration) {
		Log.d("DBManager","savePlay...");
		if (bean == null) {
			return;
		}
		Log.d("DBManager","savePlay...serial = " + serialNum + " curpos = " + curPos
				+ " duration = " + duration);
		// Finished or unknown-length playback is not saved. For example, curPos 120000 with
		// duration 120000, or curPos 0 with duration 0, returns here and leaves any earlier row as
		// it was.
		if (curPos >= duration) {
			return;
		}
		if (hasPlay(bean)) {
			Log.d("DBManager","updatePlay = " + curPos + " id = " + bean.mid);
			if (bean != null) {
				try {
					synchronized (LOCK) {
						ContentValues value = new ContentValues();
						value.put(COLUMN_LAST_POS, curPos);
						value.put(COLUMN_DURATION, duration);
						value.put(COLUMN_SERIAL_NUM, serialNum);
						// Refreshing save_time moves the entry to the top of getPlayList and keeps
						// it inside the 100 newest rows that deleteOldRows retains.
						value.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
						String whereClause = COLUMN_ID + " = ?";
						String[] selectionArgs = { "m" + PathUtils.md5(bean.mid) };
						int rows = database.update("play", value,
								whereClause, selectionArgs);
						Log.d("DBManager","updatePlay ret = " + rows);
					}
				} catch (Exception e) {
					Log.e("DBManager", "updatePlay e= "+e.getClass().getName() );
					e.printStackTrace();
				}
				lastPlayTime = System.currentTimeMillis();
				Log.d("DBManager","updatePlay ok ! ");
			}
		} else {
			insertPlay(bean, serialNum, curPos, duration);
		}
	}

	/**
	 * Removes one search key through a bound argument; a null key is ignored. lastSearchTime is
	 * refreshed even if no row matched.
	 */
	public final void deleteSearch(String key) {
		if (key == null) {
			return;
		}
		try {
			synchronized (LOCK) {
				String whereClause = COLUMN_ID + " = ?";
				String[] selectionArgs = { "m" + PathUtils.md5(key) };
				int rows = database.delete("search", whereClause,
						selectionArgs);
				Log.d("DBManager","deleteSearch ret = " + rows + " key = " + key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		lastSearchTime = System.currentTimeMillis();
	}

	/**
	 * Returns every on-demand favorite, newest first. Each row becomes a PlayRecord with saveTime
	 * and a ProductBean rebuilt from the stored columns. Progress fields keep their defaults
	 * because favorites store none.
	 */
	public final List<PlayRecord> getFavoriteVodList() {
		Log.e("DBManager", "getFavoriteVodList: " );
		List<PlayRecord> retList = new ArrayList<PlayRecord>();
		String sql = "select * from " + "favorite_vod"
				+ " order by " + COLUMN_SAVE_TIME + " desc";
		synchronized (LOCK) {
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor != null) {
				// The count check guards the do/while, whose body reads the current row before the
				// first moveToNext.
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						PlayRecord ele = new PlayRecord();
						MediaBean mediaBean = new MediaBean();
						mediaBean.setId(cursor.getString(cursor
								.getColumnIndex(COLUMN_MEDIA_ID)));
						mediaBean.setPid(cursor.getString(cursor
								.getColumnIndex(COLUMN_PID)));
						mediaBean.setColumnId(cursor.getInt(cursor
								.getColumnIndex(COLUMN_CATEGORY_ID)));
						mediaBean.setImage(cursor.getString(cursor
								.getColumnIndex(COLUMN_IMAGE)));
						mediaBean.setThumbnail(cursor.getString(cursor
								.getColumnIndex(COLUMN_THUMBNAIL)));
						mediaBean.setTitle(cursor.getString(cursor
								.getColumnIndex(COLUMN_TITLE)));
						mediaBean.setMeta(cursor.getInt(cursor
								.getColumnIndex(COLUMN_META)));
						ele.saveTime = cursor.getLong(cursor
								.getColumnIndex(COLUMN_SAVE_TIME));
						ProductBean bean = new ProductBean();
						bean.mid = cursor.getString(cursor
								.getColumnIndex(COLUMN_MEDIA_ID));
						bean.pid = cursor.getString(cursor
								.getColumnIndex(COLUMN_PID));
						bean.column_id = cursor.getLong(cursor
								.getColumnIndex(COLUMN_CATEGORY_ID));
						bean.image = cursor.getString(cursor
								.getColumnIndex(COLUMN_IMAGE));
						bean.thumnail = cursor.getString(cursor
								.getColumnIndex(COLUMN_THUMBNAIL));
						// Only one title is stored, so it is filed under whatever
						// ParameterManager.language is at read time, not the language it was saved
						// under.
						HashMap<Integer, String> titleMap = new HashMap<Integer, String>();
						titleMap.put(ParameterManager.language,cursor
								.getString(cursor.getColumnIndex(COLUMN_TITLE)));
						bean.titleMap = titleMap;
						bean.media_type = cursor.getInt(cursor
								.getColumnIndex(COLUMN_META));
						ele.product = bean;
						retList.add(ele);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
		Log.e("DBManager", "getFavoriteVodList: retList = "+retList.size());
		return retList;
	}

	/**
	 * Deletes the bean's play row by its hashed media id. lastPlayTime is refreshed even when
	 * nothing matched.
	 */
	public final void deletePlay(ProductBean bean) {
		if (bean == null) {
			return;
		}
		try {
			synchronized (LOCK) {
				String whereClause = COLUMN_ID + " = ?";
				String[] selectionArgs = { "m" + PathUtils.md5(bean.mid + "") };
				int rows = database.delete("play", whereClause,
						selectionArgs);
				Log.d("DBManager","deletePlay ret = " + rows + " id = " + bean.mid);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		lastPlayTime = System.currentTimeMillis();
	}

	/**
	 * An existing key gets only a new save_time; a new key is inserted with its text. Keys that
	 * are only spaces are dropped: "  " is non-empty but becomes "" once spaces are removed. "abc
	 * " and "abc" hash differently and are stored as separate entries.
	 */
	public final void saveSearch(String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		if (hasSearch(key)) {
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.replaceAll(" ", ""))) {
				return;
			}
			try {
				synchronized (LOCK) {
					ContentValues value = new ContentValues();
					value.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
					String whereClause = COLUMN_ID + " = ?";
					String[] selectionArgs = { "m" + PathUtils.md5(key) };
					database.update("search",
							value, whereClause, selectionArgs);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.replaceAll(" ", ""))) {
				return;
			}
			try {
				synchronized (LOCK) {
					ContentValues value = new ContentValues();
					value.put(COLUMN_ID, "m" + PathUtils.md5(key));
					value.put(COLUMN_KEY, key);
					value.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
					// A plain insert rather than replace, relying on the hasSearch check just
					// above to avoid a duplicate key.
					database.insert("search", null, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		lastSearchTime = System.currentTimeMillis();
	}

	/**
	 * Same mapping as getFavoriteVodList, applied to favorite_live, newest first.
	 */
	public final List<PlayRecord> getFavoriteLiveList() {
		Log.e("DBManager", "getFavoriteLiveList: " );
		List<PlayRecord> retList = new ArrayList<PlayRecord>();
		String sql = "select * from " + "favorite_live"
				+ " order by " + COLUMN_SAVE_TIME + " desc";
		synchronized (LOCK) {
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						PlayRecord ele = new PlayRecord();
						MediaBean mediaBean = new MediaBean();
						mediaBean.setId(cursor.getString(cursor
								.getColumnIndex(COLUMN_MEDIA_ID)));
						mediaBean.setPid(cursor.getString(cursor
								.getColumnIndex(COLUMN_PID)));
						mediaBean.setColumnId(cursor.getInt(cursor
								.getColumnIndex(COLUMN_CATEGORY_ID)));
						mediaBean.setImage(cursor.getString(cursor
								.getColumnIndex(COLUMN_IMAGE)));
						mediaBean.setThumbnail(cursor.getString(cursor
								.getColumnIndex(COLUMN_THUMBNAIL)));
						mediaBean.setTitle(cursor.getString(cursor
								.getColumnIndex(COLUMN_TITLE)));
						mediaBean.setMeta(cursor.getInt(cursor
								.getColumnIndex(COLUMN_META)));
						ele.saveTime = cursor.getLong(cursor
								.getColumnIndex(COLUMN_SAVE_TIME));
						ProductBean bean = new ProductBean();
						bean.mid = cursor.getString(cursor
								.getColumnIndex(COLUMN_MEDIA_ID));
						bean.pid = cursor.getString(cursor
								.getColumnIndex(COLUMN_PID));
						bean.column_id = cursor.getLong(cursor
								.getColumnIndex(COLUMN_CATEGORY_ID));
						bean.image = cursor.getString(cursor
								.getColumnIndex(COLUMN_IMAGE));
						bean.thumnail = cursor.getString(cursor
								.getColumnIndex(COLUMN_THUMBNAIL));
						HashMap<Integer, String> titleMap = new HashMap<Integer, String>();
						titleMap.put(ParameterManager.language,cursor
								.getString(cursor.getColumnIndex(COLUMN_TITLE)));
						bean.titleMap = titleMap;
						bean.media_type = cursor.getInt(cursor
								.getColumnIndex(COLUMN_META));
						ele.product = bean;
						retList.add(ele);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
		Log.e("DBManager", "getFavoriteLiveList: retList = "+retList.size());
		return retList;
	}

	/**
	 * Same update-or-insert flow as saveSearch, applied to the free_search table, with the same
	 * rejection of space-only keys.
	 */
	public final void saveFreeSearch(String key) {
		if (TextUtils.isEmpty(key)) {
			return;
		}
		if (hasFreeSearch(key)) {
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.replaceAll(" ", ""))) {
				return;
			}
			try {
				synchronized (LOCK) {
					ContentValues value = new ContentValues();
					value.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
					String whereClause = COLUMN_ID + " = ?";
					String[] selectionArgs = { "m" + PathUtils.md5(key) };
					database.update("free_search",
							value, whereClause, selectionArgs);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (TextUtils.isEmpty(key)  ||TextUtils.isEmpty(key.replaceAll(" ", ""))) {
				return;
			}
			try {
				synchronized (LOCK) {
					ContentValues value = new ContentValues();
					value.put(COLUMN_ID, "m" + PathUtils.md5(key));
					value.put(COLUMN_KEY, key);
					value.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
					database.insert("free_search", null, value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		lastFreeSearchTime = System.currentTimeMillis();
	}

	/**
	 * Looks in the table isLive picks for the bean, using the same "m" + md5(mid + "") key that
	 * insertFavorite writes. The result is true only if a row was found.
	 */
	public final boolean isFavorite(ProductBean bean) {
		if (bean == null) {
			return false;
		}
		boolean ret = false;
		String tbName = isLive(bean) ? "favorite_live"
				: "favorite_vod";
		String sql = "select " + COLUMN_ID + " from " + tbName + " where "
				+ COLUMN_ID + "='" + "m" + PathUtils.md5(bean.mid + "") + "'";
		synchronized (LOCK) {
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor != null) {
				ret = cursor.moveToFirst();
				cursor.close();
			}
		}
		return ret;
	}

	/**
	 * Takes a media id and hashes it the way insertPlay does. It returns null for an empty id or
	 * when no row exists, so callers must handle null.
	 */
	public final PlayRecord getPlay(String id) {
		if (id == null || TextUtils.isEmpty(id)) {
			Log.e("DBManager", "getPlayDB = "+id );
			return null;
		}
		PlayRecord ret = null;
		String sql = "select * from " + "play" + " where "
				+ COLUMN_ID + "='" + "m" + PathUtils.md5(id) + "'";
		Log.d("DBManager","getPlayDB = " + sql);
		synchronized (LOCK) {
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					ret = new PlayRecord();
					ProductBean bean = new ProductBean();
					bean.mid = cursor
							.getString(cursor.getColumnIndex(COLUMN_MEDIA_ID));
					bean.pid = cursor.getString(cursor
							.getColumnIndex(COLUMN_PID));
					bean.column_id = cursor.getLong(cursor
							.getColumnIndex(COLUMN_CATEGORY_ID));
					bean.image = cursor.getString(cursor
							.getColumnIndex(COLUMN_IMAGE));
					bean.thumnail = cursor.getString(cursor
							.getColumnIndex(COLUMN_THUMBNAIL));
					HashMap<Integer, String> titleMap = new HashMap<Integer, String>();
					titleMap.put(ParameterManager.language,cursor
							.getString(cursor.getColumnIndex(COLUMN_TITLE)));
					bean.titleMap = titleMap;
					bean.media_type = cursor.getInt(cursor
							.getColumnIndex(COLUMN_META));
					ret.product = bean;
					ret.serialNum = cursor.getInt(cursor
							.getColumnIndex(COLUMN_SERIAL_NUM));
					// A stored episode number of 0 or less is reported as 1; for example, 0
					// becomes 1 and 3 stays 3. getPlayList does not apply this.
					ret.serialNum = ret.serialNum <= 0 ? 1 : ret.serialNum;
					ret.curPos = cursor.getInt(cursor
							.getColumnIndex(COLUMN_LAST_POS));
					ret.duration = cursor.getInt(cursor
							.getColumnIndex(COLUMN_DURATION));
					ret.saveTime = cursor.getLong(cursor
							.getColumnIndex(COLUMN_SAVE_TIME));
				}
				cursor.close();
			}
		}

		return ret;
	}

	/**
	 * Returns every play row, newest first, with no limit in the query. The list is about 100 rows
	 * right after init trims it, but it can grow until the next init.
	 */
	public final List<PlayRecord> getPlayList() {
		List<PlayRecord> retList = new ArrayList<PlayRecord>();
		String sql = "select * from " + "play" + " order by "
				+ COLUMN_SAVE_TIME + " desc";
		synchronized (LOCK) {
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						MediaBean mediaBean = new MediaBean();
						mediaBean.setId(cursor.getString(cursor
								.getColumnIndex(COLUMN_MEDIA_ID)));
						mediaBean.setPid(cursor.getString(cursor
								.getColumnIndex(COLUMN_PID)));
						mediaBean.setColumnId(cursor.getInt(cursor
								.getColumnIndex(COLUMN_CATEGORY_ID)));
						mediaBean.setImage(cursor.getString(cursor
								.getColumnIndex(COLUMN_IMAGE)));
						mediaBean.setThumbnail(cursor.getString(cursor
								.getColumnIndex(COLUMN_THUMBNAIL)));
						mediaBean.setTitle(cursor.getString(cursor
								.getColumnIndex(COLUMN_TITLE)));
						mediaBean.setMeta(cursor.getInt(cursor
								.getColumnIndex(COLUMN_META)));
						PlayRecord ele = new PlayRecord();
						ProductBean bean = new ProductBean();
						bean.mid = cursor.getString(cursor
								.getColumnIndex(COLUMN_MEDIA_ID));
						bean.pid = cursor.getString(cursor
								.getColumnIndex(COLUMN_PID));
						bean.column_id = cursor.getLong(cursor
								.getColumnIndex(COLUMN_CATEGORY_ID));
						bean.image = cursor.getString(cursor
								.getColumnIndex(COLUMN_IMAGE));
						bean.thumnail = cursor.getString(cursor
								.getColumnIndex(COLUMN_THUMBNAIL));
						HashMap<Integer, String> titleMap = new HashMap<Integer, String>();
						titleMap.put(ParameterManager.language,cursor
								.getString(cursor.getColumnIndex(COLUMN_TITLE)));
						bean.titleMap = titleMap;
						bean.media_type = cursor.getInt(cursor
								.getColumnIndex(COLUMN_META));
						ele.product = bean;
						ele.serialNum = cursor.getInt(cursor
								.getColumnIndex(COLUMN_SERIAL_NUM));
						ele.curPos = cursor.getInt(cursor
								.getColumnIndex(COLUMN_LAST_POS));
						ele.duration = cursor.getInt(cursor
								.getColumnIndex(COLUMN_DURATION));
						ele.saveTime = cursor.getLong(cursor
								.getColumnIndex(COLUMN_SAVE_TIME));
						retList.add(ele);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
		Log.e("DBManager", "getPlayList: onQueryEvent "+retList );
		return retList;
	}

	/**
	 * Returns at most 5 search keys, newest first, although the table can hold about 100 after
	 * trimming.
	 */
	public final List<String> getSearchList() {
		List<String> retList = new ArrayList<String>();
		String sql = "select * from " + "search" + " order by "
				+ COLUMN_SAVE_TIME + " desc limit 5";
		synchronized (LOCK) {
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						retList.add(cursor.getString(cursor
								.getColumnIndex(COLUMN_KEY)));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
		return retList;
	}

	/**
	 * Same as getSearchList but reads free_search, again capped at the 5 newest keys.
	 */
	public final List<String> getFreeSearchList() {
		List<String> retList = new ArrayList<String>();
		String sql = "select * from " + "free_search"
				+ " order by " + COLUMN_SAVE_TIME + " desc limit 5";
		synchronized (LOCK) {
			Cursor cursor = database.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						retList.add(cursor.getString(cursor
								.getColumnIndex(COLUMN_KEY)));
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
		return retList;
	}

}
