/*
 * Stores the download list in an SQLite database named per user: a medias table holds one row per
 * media, and each media has its own table, named by its idMd5, with one row per item. One instance
 * is made on first use, and at that point every item whose progress is under 100 is set back to
 * waiting and written back, so no item reads as downloading after a restart. Most queries and
 * writes take a shared static lock. updateTimes and lastChangeTime record when a media's items or
 * the media list last changed.
 */
package com.base.download.util;

import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydara.v3.sdk.parameter.ParameterStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DlDb {
	private static DlDb instance = null;
	/**
	 * Serialises use of the database handle across threads; Java locks are reentrant, so
	 * updateBean can call getUnfinishedBeans while holding it.
	 */
	private static Object LOCK = new Object();
	// 数据库操作句柄
	private SQLiteDatabase database = null;
	private DlDbHelper helper = null;
	private String dbName = "dldb2.db";
	/**
	 * Time of the last change to the media list or to the set of finished items; updateTimes keeps
	 * the same kind of stamp per media, keyed by idMd5.
	 */
	private long lastChangeTime = 0L;
	private Map<String, Long> updateTimes = new HashMap<String, Long>();
	private static int DB_VERSION = 4;

	/**
	 * ID and ID_MD5 have the same column names as URL_ID and URL_ID_MD5, so one set of names
	 * serves the medias table and every item table.
	 */
	public static String ID = "id";
	public static String ID_MD5 = "idMd5";
	public static String COLUMN_ID = "column_id";
	public static String META= "meta";

	public static String IMAGE = "image";
	public static String TITLE = "title";
	public static String SAVE_TIME = "save_time";

	public static String SERIAL = "serial";
	public static String DOWN_BYTES = "down_bytes";
	public static String TOTAL_BYTES = "total_bytes";
	public static String QUALITY = "quality";
	public static String STATE = "state";
	public static String MEDIA_ID = "mediaId";
	public static String MEDIA_ID_MD5 = "mediaIdMd5";
	public static String URL_ID = "id";
	public static String URL_ID_MD5 = "idMd5";
	public static String SAVE_PATH = "save_path";
	public static String ENCRYPT = "encrypt";
	public static String ENCRYPT_LENGTH= "encryptLength";
	public static String PLAY_ID = "playId";
	public static String VOD_ID = "vod_id";
	public static String LOCAL_PLAY_URL = "local_play_url";
	public static String DOWNLOAD_URL= "download_url";
	public static String PROGRESS = "progress";
	
	private DlDb(Context context) {
		// The user name is read once, at construction, so each user's downloads live in their own
		// file; the instance is not rebuilt if the user changes later.
		this.dbName = "dbs_"+ParameterStore.getInstance().getUserName()+"_"+this.dbName;
		this.helper = new DlDbHelper(context, this.dbName, DB_VERSION);
		this.database = this.helper.getWritableDatabase();
		this.lastChangeTime = System.currentTimeMillis();
	}

	public static DlDb getInstance(Context context) {
		if (instance == null) {
			instance = new DlDb(context);
			List<DlMedia> medias = instance.getAllMedias();
			if (medias != null && medias.size() > 0) {
				List<DlBean> beansTmp;
				for (DlMedia mediaTmp : medias) {
					// Only items with progress under 100 are reset; queryBeans has already marked
					// them waiting in memory, and updateBean saves that state.
					beansTmp = instance.getUnfinishedBeans(mediaTmp);
					if (beansTmp.size() > 0)
						for (DlBean beanTmp : beansTmp) {
							beanTmp.setWating();
							instance.updateBean(beanTmp);
						}
				}
			}
		}
		return instance;
	}

	private List<DlMedia> queryMedias(String sqlString) {
		List<DlMedia> medias = new ArrayList<DlMedia>();
		synchronized (LOCK) {
			Cursor cursor = this.database.rawQuery(sqlString, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					do {
						medias.add(new DlMedia(cursor.getString(cursor.getColumnIndex(DlDb.ID)),
								cursor.getString(cursor.getColumnIndex(DlDb.ID_MD5)),
									cursor.getString(cursor.getColumnIndex(DlDb.TITLE)),
									cursor.getString(cursor.getColumnIndex(DlDb.IMAGE)),
									cursor.getInt(cursor.getColumnIndex(DlDb.COLUMN_ID)),
									cursor.getInt(cursor.getColumnIndex(DlDb.META)),
									cursor.getLong(cursor.getColumnIndex(DlDb.SAVE_TIME)
									)
							)
						);
					} while (cursor.moveToNext());
				}

				cursor.close();
			}
		}

		return medias;
	}

	private List<DlBean> queryBeans(String sql) {
		List<DlBean> beans = new ArrayList<DlBean>();
		synchronized (LOCK) {
			Cursor cursor = this.database.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();

					do {
						DlBean bean = new DlBean(
								cursor.getString(cursor.getColumnIndex(DlDb.MEDIA_ID)),
								cursor.getString(cursor.getColumnIndex(DlDb.URL_ID)),
								cursor.getString(cursor.getColumnIndex(DlDb.MEDIA_ID_MD5)),
								cursor.getString(cursor.getColumnIndex(DlDb.URL_ID_MD5)),
								cursor.getString(cursor.getColumnIndex(DlDb.TITLE)),
								cursor.getString(cursor.getColumnIndex(DlDb.IMAGE)),
								cursor.getString(cursor.getColumnIndex(DlDb.SAVE_PATH)),
								cursor.getInt(cursor.getColumnIndex(DlDb.QUALITY)),
								cursor.getInt(cursor.getColumnIndex(DlDb.SERIAL)),
								cursor.getLong(cursor.getColumnIndex(DlDb.DOWN_BYTES)),
								cursor.getLong(cursor.getColumnIndex(DlDb.TOTAL_BYTES)),
								cursor.getInt(cursor.getColumnIndex(DlDb.STATE)),
								cursor.getLong(cursor.getColumnIndex(DlDb.SAVE_TIME)),
								cursor.getInt(cursor.getColumnIndex(DlDb.ENCRYPT)) == 1,
									cursor.getInt(cursor.getColumnIndex(DlDb.ENCRYPT_LENGTH)),
								cursor.getString(cursor.getColumnIndex(DlDb.PLAY_ID)),
								cursor.getLong(cursor.getColumnIndex(DlDb.VOD_ID)),
								cursor.getString(cursor.getColumnIndex(DlDb.LOCAL_PLAY_URL)),
								cursor.getString(cursor.getColumnIndex(DlDb.DOWNLOAD_URL)),
								cursor.getInt(cursor.getColumnIndex(DlDb.PROGRESS))
						);
						// Any stored state other than finished comes back as waiting, so a
						// download cut off mid-run is never reported as still running.
						if (!bean.isFinish()) {
							bean.setWating();
						}
						beans.add(bean);
					} while (cursor.moveToNext());
				}

				cursor.close();
			}
		}

		return beans;
	}

	/**
	 * True when the item's table has a row with its urlIdMd5; it takes no lock itself, and its
	 * only caller, updateBean, already holds LOCK.
	 */
	private boolean hasBean(DlBean bean) {
		boolean result = false;
		String sql = "select "
				+ DlDb.URL_ID_MD5
				+ " from "
				+ bean.mediaIdMd5
				+ " where "
				+ DlDb.URL_ID_MD5 + "='" + bean.urlIdMd5 + "'";
		Cursor cursor = this.database.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.getCount() > 0) {
				result = true;
			}
			cursor.close();
		}

		return result;
	}

	private boolean hasMedia(DlMedia media) {
		boolean result = false;
		String sql = "select " + DlDb.ID_MD5 + " from medias where " + DlDb.ID_MD5
				+ "='" + media.idMd5 + "'";
		synchronized (LOCK) {
			Cursor cursor = this.database.rawQuery(sql, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					result = true;
				}

				cursor.close();
			}
		}

		return result;
	}

	/**
	 * Unfinished means progress below 100, whatever the stored state; rows come back in serial
	 * order.
	 */
	private List<DlBean> getUnfinishedBeans(DlMedia media) {
		List<DlBean> result = null;
		if (media == null) {
			result = new ArrayList<DlBean>();
			return result;
		}

		String sql = "select * from " + media.idMd5 + " where "
				+ DlDb.PROGRESS + "<100" + " order by " + DlDb.SERIAL
				+ " asc";
		result = queryBeans(sql);
		return result;
	}

	/**
	 * 获取所有档案.
	 */
	public List<DlMedia> getAllMedias() {
		// Newest first, by the time each media was first added.
		String sql = "select * from medias order by "
				+ DlDb.SAVE_TIME + " desc";
		return queryMedias(sql);
	}

	/**
	 * 获取指定档案的下载项.
	 */
	public List<DlBean> getBeans(DlMedia media) {
		List<DlBean> result = null;
		if (media == null) {
			result = new ArrayList<DlBean>();
			return result;
		}

		String sql = "select * from " + media.idMd5 + " order by "
				+ DlDb.SERIAL + " asc";
		result = queryBeans(sql);
		return result;
	}

	/**
	 * 更新下载项.
	 */
	public void updateBean(DlBean bean) {
		// Writes only when the item's row exists, so an item that was never inserted is ignored;
		// ids, title, image, quality and the encrypt fields are never rewritten.
		if (bean == null) {
			return;
		}
		synchronized (LOCK) {
			if (hasBean(bean)) {
				String whereClause = null;
				try {
					ContentValues values = new ContentValues();
					values.put(DlDb.VOD_ID, bean.vod_id);
					values.put(DlDb.LOCAL_PLAY_URL, bean.local_play_url);
					values.put(DlDb.DOWNLOAD_URL, bean.download_url);
					values.put(DlDb.PROGRESS, bean.progress);
					values.put(DlDb.DOWN_BYTES, bean.downBytes);
					values.put(DlDb.TOTAL_BYTES, bean.totalBytes);
					values.put(DlDb.SAVE_PATH, bean.savePath);
					values.put(DlDb.PLAY_ID, bean.playId);
					values.put(DlDb.STATE, (int) bean.getState());

					whereClause = DlDb.URL_ID_MD5 + " = ?";
					String[] whereArgs = { bean.urlIdMd5 + "" };
					this.database.update(bean.mediaIdMd5, values, whereClause,
							whereArgs);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// When an item finishes, its media gets a fresh stamp, and lastChangeTime moves
				// only once the media has no row left with progress under 100; for example, the
				// last of three episodes reaching 100 triggers it.
				if (bean.isFinish()) {
					this.updateTimes.put(bean.mediaIdMd5,
							System.currentTimeMillis());
					// A bare DlMedia is enough here, since getUnfinishedBeans reads only idMd5.
					DlMedia mediaTmp = new DlMedia(bean.mediaId,
							bean.mediaIdMd5, "", "", 0, 0, 0);
					List<DlBean> tmps = getUnfinishedBeans(mediaTmp);
					if (tmps.size() == 0) {
						this.lastChangeTime = System.currentTimeMillis();
					}
				}
			}
		}
	}

	/**
	 * 添加档案.
	 */
	public void insertMedia(MediaBean media, List<UrlBean> list) {
		// Returns at once for a null media or a null or empty url list.
		if (media == null || list == null || list.size() == 0) {
			return;
		}

		DlMedia dlMedia = new DlMedia(media);
		// A media already present keeps its row and its first save time; only its new items are
		// added below.
		if (!hasMedia(dlMedia)) {
			// insert
			try {
				synchronized (LOCK) {
					ContentValues values = new ContentValues();
					values.put(DlDb.ID, dlMedia.id);
					values.put(DlDb.ID_MD5, dlMedia.idMd5);
					values.put(DlDb.COLUMN_ID, dlMedia.columnId);
					values.put(DlDb.IMAGE, dlMedia.image);
					values.put(DlDb.TITLE, dlMedia.title);
					values.put(DlDb.META, dlMedia.meta);
					values.put(DlDb.SAVE_TIME, dlMedia.utcmsSavetime);
					this.database.insert("medias", null, values);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			lastChangeTime = System.currentTimeMillis();
		}

		// create the episode table if it does not exist yet
		DlDbHelper.createDownloadTable(this.database, dlMedia.idMd5);

		// insert episodes
		synchronized (LOCK) {
			// Each url becomes a waiting item row; because idMd5 is the primary key, a url already
			// stored makes insert return -1 instead of throwing, so existing items keep their
			// progress.
			for (UrlBean urlBean : list) {
				if (urlBean != null) {
					DlBean bean = new DlBean(media, urlBean);
					try {
						ContentValues values = new ContentValues();
						values.put(DlDb.URL_ID, bean.urlId);
						values.put(DlDb.MEDIA_ID, bean.mediaId);
						values.put(DlDb.URL_ID_MD5, bean.urlIdMd5);
						values.put(DlDb.MEDIA_ID_MD5, bean.mediaIdMd5);
						values.put(DlDb.QUALITY, bean.quality);
						values.put(DlDb.STATE, (int) bean.getState());
						values.put(DlDb.SERIAL, bean.serial);
						values.put(DlDb.IMAGE, bean.image);
						values.put(DlDb.SAVE_PATH, bean.savePath);
						values.put(DlDb.TITLE, bean.title);
						values.put(DlDb.SAVE_TIME, bean.utcmsSavetime);
						values.put(DlDb.ENCRYPT,
								bean.encrypt ? 1 : 0);
						values.put(DlDb.ENCRYPT_LENGTH,
								bean.encryptLength);
						values.put(DlDb.PLAY_ID, bean.playId);
						values.put(DlDb.DOWN_BYTES, bean.downBytes);
						values.put(DlDb.TOTAL_BYTES, bean.totalBytes);
						values.put(DlDb.VOD_ID, bean.vod_id);
						values.put(DlDb.LOCAL_PLAY_URL, bean.local_play_url);
						values.put(DlDb.DOWNLOAD_URL, bean.download_url);
						values.put(DlDb.PROGRESS, bean.progress);
						this.database.insert(dlMedia.idMd5, null, values);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Stamped even when no new item row was added.
		this.updateTimes.put(dlMedia.idMd5, System.currentTimeMillis());
	}

	/**
	 * 移除指定的下载项.
	 */
	public void deleteBean(DlBean bean) {
		// Removes only the item's row; the media's row and its item table stay, and deleteMedia
		// removes the media from the list.
		if (bean != null) {
			try {
				synchronized (LOCK) {
					this.database
							.delete(bean.mediaIdMd5, DlDb.URL_ID_MD5 + "='"
									+ bean.urlIdMd5 + "'", null);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			this.updateTimes.put(bean.mediaIdMd5, System.currentTimeMillis());
			this.lastChangeTime = System.currentTimeMillis();
		}
	}

	/**
	 * 移除指定的档案
	 */
	public void deleteMedia(DlMedia media) {
		// Deletes only the media's row in medias; the item table named by idMd5 stays in place and
		// is reused by createDownloadTable if the media is added again.
		if (media != null) {
			try {
				synchronized (LOCK) {
					this.database.delete("medias", DlDb.ID_MD5
							+ "='" + media.idMd5 + "'", null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			this.lastChangeTime = System.currentTimeMillis();
		}
	}
}
