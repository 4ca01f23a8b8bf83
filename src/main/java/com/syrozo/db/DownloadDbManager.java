/*
 * Keeps one process-wide greenDAO session over the down_udisk.db file and offers insert, lookup by
 * file name and delete for DownloadFile rows. initDatabase must run before the other calls. Until
 * then daoSession is null, so each method only logs an error, and queries return null. deleteFile2
 * finds its rows through queryFileByName2, so both apply the same playlist-name rewrite.
 */
package com.syrozo.db;

import android.text.TextUtils;
import android.util.Log;

import com.base.application.MyApplication;
import com.syrozo.db.gen.DaoMaster;
import com.syrozo.db.gen.DaoSession;
import com.syrozo.db.gen.DatabaseOpenHelper;
import com.syrozo.db.gen.DownloadFileDao;
import com.syrozo.db.gen.DownloadFileProperties;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class DownloadDbManager {
	private static DownloadDbManager instance = null;

	private DownloadDbManager() {
	}

	/**
	 * Creates the single instance lazily on first call; no database is opened here, only in
	 * initDatabase.
	 */
	public static DownloadDbManager getInstance() {
		if (instance == null)
			instance = new DownloadDbManager();

		return instance;
	}

	private String tag = DownloadDbManager.class.getSimpleName();
	DatabaseOpenHelper helper = null;
	DaoMaster daoMaster = null;
	DaoSession daoSession = null;

	/**
	 * Opens the writable database, which DatabaseOpenHelper creates or upgrades as needed, and
	 * builds a session with a per-session identity scope. Calling it again replaces all three
	 * fields with a new helper, master and session.
	 */
	public void initDatabase() {
		helper = new DatabaseOpenHelper(
				MyApplication.getInstance().getApplicationContext(),
				"down_udisk.db");
		org.greenrobot.greendao.database.Database database = helper.getWritableDb();
		daoMaster = new DaoMaster(database);
		daoSession = daoMaster.newSession();
	}

	/**
	 * True only after initDatabase has set all three fields.
	 */
	public boolean isReady() {
		if (helper != null && daoMaster != null && daoSession != null) {
			return true;
		}
		return false;
	}

	public void addFile2(DownloadFile file) {
		if (daoSession != null) {
			DownloadFileDao dao = daoSession.getDownloadFileDao();
			dao.insert(file);
		} else {
			Log.e(tag, " addFile() , daoSession == null !");
		}
	}

	/**
	 * Deletes every row whose FILE_NAME matches after the rewrite in queryFileByName2; an empty
	 * name deletes nothing because that query returns null.
	 */
	public void deleteFile2(String fileName) {
		if (daoSession != null) {
			DownloadFileDao dao = daoSession.getDownloadFileDao();
			List<DownloadFile> list = queryFileByName2(fileName);
			if (null != list && list.size() > 0) {
				for (DownloadFile file : list) {

					dao.delete(file);

				}
			}
		} else {
			Log.e(tag, " deleteFile() , daoSession == null !");
		}
	}

	/**
	 * Returns null for a missing session or an empty name, otherwise the exact FILE_NAME matches,
	 * which may be an empty list.
	 */
	public List<DownloadFile> queryFileByName2(String fileName) {
		if (daoSession != null) {
			DownloadFileDao dao = daoSession.getDownloadFileDao();
			if (!TextUtils.isEmpty(fileName)) {
				// playlist names are stored with the _m3u8.wmv suffix
				if (fileName.contains(".m3u8")
						&& !fileName.contains("_m3u8.wmv")) {
					// For example a.m3u8 becomes a_m3u8.wmv; replace changes every .m3u8 in the
					// name, and a name that already holds _m3u8.wmv is left as it is.
					fileName = fileName.replace(".m3u8", "_m3u8.wmv");
				}

				List<DownloadFile> list = QueryBuilder.internalCreate(dao)
						.where(DownloadFileProperties.fileName.eq(fileName)).build().list();
				return list;
			} else {
				Log.e(tag, " queryFileByName() , name == null !");
			}
		} else {
			Log.e(tag, " queryFileByName() , daoSession == null !");
		}
		return null;
	}

}
