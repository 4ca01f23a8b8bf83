/*
 * Keeps per-user SQLite history for a media app: favorites split into a live and a vod table,
 * playback positions, and two separate lists of search keywords. A single shared instance opens a
 * database file whose name includes the user from Parameter.getUser, and getInstance rebuilds that
 * instance when the user changes. Each row is keyed by MD5_PRIFIX plus the PathUtils.md5 value of
 * a media id or keyword, so the save methods first probe with an is-query and then either update
 * the matching row or insert a new one. Reads, inserts, updates and deletes run under the static
 * syncObj lock. The list readers return rows newest first by save time, and init trims the
 * favorite, play and search tables to their newest MAX_SIZE rows.
 */
package com.base.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.base.cache.DbHelper;
import com.base.cache.PlayRecord;
import com.base.download.util.PathUtils;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.param.Parameter;
import com.cydara.v3.sdk.bps.product.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBManager {
    private static final String TAG = "DBManager";
    /**
     * Fallback user used when Parameter.getUser returns null or empty; it becomes part of the
     * database file name, so every anonymous session shares one file.
     */
    private static final String USER_NAME = "dffaauulltt";
    /**
     * The one shared instance; getInstance replaces it whenever the current user differs from the
     * user it was built for.
     */
    private static DBManager mInstance = null;
    /**
     * Schema version passed to DbHelper together with the per-user file name.
     */
    private static int DB_VERSION = 3;
    private static final String DB_NAME_BASE = "dbb.db";
    // prefix put before the md5 of a key to build the row id
    public static final String MD5_PRIFIX = "m";
    /**
     * Column holding MD5_PRIFIX plus the hash of a media id or keyword; every update, delete and
     * existence check matches rows on this value alone.
     */
    public static String KEY_ID = "id";
    public static String COLUMN_ID = "media_id";
    public static String COLUMN_PID = "pid";
    public static String COLUMN_COLUMN_ID = "column_id";
    public static String COLUMN_IMAGE = "image";
    public static String COLUMN_THUMNAIL = "thumnail";
    public static String COLUMN_TITLE = "title";
    /**
     * Wall-clock milliseconds from System.currentTimeMillis(); it is the sort key for every list
     * reader and the cutoff used by DeleteOldDB.
     */
    public static String COLUMN_SAVE_TIME = "save_time";
    public static String COLUMN_LAST_POS = "last_pos";
    public static String COLUMN_DURATION = "duration";
    public static String COLUMN_SERIAL_NUM = "serial_num";
    public static String COLUMN_MEDIA_META = "meta";
    /**
     * Raw keyword text in the two search tables; the getSearchList and getFreeSearchList readers
     * return this column.
     */
    public static String COLUMN_KEY = "key";
    public static String COLUMN_DESCRIPTION = "description";
    public static String COLUMN_CURRENT_SERIAL = "current_serial";
    public static String COLUMN_TOTAL_SERIAL = "total_serial";
    public static final String TB_NAME_FREE_SEARCH = "free_search";
    public static final String TB_NAME_FAVORITE_LIVE = "favorite_live";
    public static final String TB_NAME_FAVORITE_VOD = "favorite_vod";
    public static final String TB_NAME_PLAY = "play";
    public static final String TB_NAME_SEARCH = "search";
    /**
     * Not passed to DeleteOldDB by init, so rows in this table are not trimmed there.
     */
    public static final String TB_NAME_LOG = "ad_logs";
    /**
     * Number of newest rows init keeps in each trimmed table; trimming happens only in init, so
     * tables can grow past it between calls.
     */
    public static final int MAX_SIZE = 100;
    private SQLiteDatabase mSQL;
    private DbHelper dbh;
    /**
     * Static, so the lock stays the same object when getInstance swaps in a new instance; an old
     * and a new instance therefore never touch their databases at the same time.
     */
    private static Object syncObj = new Object();
    private String mUser = USER_NAME;

    public String getUser() {
        return mUser;
    }

    /**
     * Replaced in the constructor by the per-user name; the base value here is only the suffix of
     * that name.
     */
    private String DB_NAME = DB_NAME_BASE;
    /**
     * Timestamps set to System.currentTimeMillis() after the write methods below; the constructor
     * seeds all of them except mUtcMsLog with the creation time, and mUtcMsLog keeps its initial 0
     * within this class.
     */
    private long mUtcMsPlay = 0;
    private long mUtcMsSearch = 0;
    private long mUtcMsFreeSearch = 0;
    private long mUtcMsFavoriteLive = 0;
    private long mUtcMsFavoriteVod = 0;
    private long mUtcMsLog = 0;

    /**
     * Builds an instance bound to the user current at construction time; getInstance later
     * compares that stored user with Parameter.getUser to decide whether to rebuild.
     */
    private DBManager(Context context) {
        this.mUser = Parameter.getUser();
        if (TextUtils.isEmpty(mUser)) {
            mUser = USER_NAME;
        }
        // With user "u1" the file becomes "dbs__u1__dbb.db", so each user gets a separate database
        // and histories of different users never mix.
        DB_NAME = "dbs__" + mUser + "__" + DB_NAME_BASE;
        dbh = new DbHelper(context, DB_NAME, DB_VERSION);
        // The writable handle stays open for the life of this instance and is released only by
        // close().
        mSQL = dbh.getWritableDatabase();
        mUtcMsPlay = mUtcMsSearch = mUtcMsFreeSearch = mUtcMsFavoriteLive = mUtcMsFavoriteVod = System.currentTimeMillis();
    }

    /**
     * Startup entry point: obtains the instance, rebuilding it if the user changed, then trims
     * five tables to MAX_SIZE rows each; the ad_logs table is left as is.
     */
    public static void init(Context context) {
        Log.i(TAG, "DBManager init");
        mInstance = DBManager.getInstance(context);
        mInstance.DeleteOldDB(TB_NAME_FAVORITE_LIVE, MAX_SIZE);
        mInstance.DeleteOldDB(TB_NAME_FAVORITE_VOD, MAX_SIZE);
        mInstance.DeleteOldDB(TB_NAME_PLAY, MAX_SIZE);
        mInstance.DeleteOldDB(TB_NAME_SEARCH, MAX_SIZE);
        mInstance.DeleteOldDB(TB_NAME_FREE_SEARCH, MAX_SIZE);
    }

    /**
     * The null check and first construction happen outside the lock; only the user-switch path
     * runs under syncObj.
     */
    public static DBManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DBManager(context);
        } else {
            String user = Parameter.getUser();
            if (TextUtils.isEmpty(user)) {
                user = USER_NAME;
            }
            // On a user switch the old database is closed before the new user's file is opened; a
            // reference obtained earlier still points to the old instance with its closed
            // database.
            if (!user.equals(mInstance.getUser())) {
                synchronized (syncObj) {
                    mInstance.close();
                    mInstance = null;
                    mInstance = new DBManager(context);
                }
            }
        }
        return mInstance;
    }

    // 删除db表中时间较早的数据,防止越积越多
    private void DeleteOldDB(String tbName, int maxSize) {
        // A maxSize of zero or below skips trimming entirely; a null table name only logs a
        // warning.
        if (maxSize > 0) {
            if (tbName == null) {
                Log.w(TAG, "DeleteOldDB, invalid tbName = " + tbName);
            } else {
                synchronized (syncObj) {
                    Cursor cursor = null;
                    try {
                        String sql = "SELECT " + COLUMN_SAVE_TIME + " FROM "
                                + tbName + " ORDER BY " + COLUMN_SAVE_TIME + " DESC";
                        // Rows come back newest first, so cursor position maxSize - 1 is the
                        // oldest row that should survive.
                        cursor = mSQL.rawQuery(sql, null);
                        if (cursor != null) {
                            Log.i(TAG, "DeleteOldDB, tbName = " + tbName
                                    + ", count = " + cursor.getCount());
                            if (cursor.getCount() > maxSize) {
                                // Example: 105 rows and maxSize 100 move the cursor to position
                                // 99, the 100th newest row, whose save_time becomes the cutoff for
                                // the delete.
                                cursor.moveToPosition(maxSize - 1);
                                int index = cursor
                                        .getColumnIndex(COLUMN_SAVE_TIME);
                                long savetime = cursor.getLong(index);
                                try {
                                    String whereClause = COLUMN_SAVE_TIME
                                            + " < " + savetime;
                                    mSQL.delete(tbName, whereClause, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Closes the cursor on every path, including when the query or delete
                            // threw; errors from closing are ignored.
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }

        }
    }

    /**
     * Chooses between the live and vod favorite tables; a null bean counts as not live. Every
     * favorite method routes through this check, so a bean has to carry the same media_type it had
     * when saved, or the lookup goes to the other table.
     */
    private static boolean isLive(ProductBean productBean) {
        boolean live = false;
        if (productBean != null) {
            // media types stored in the live favorites table
            switch (productBean.media_type) {
                case 1:
                case 4:
                    live = true;
                    break;
            }
        }
        return live;
    }

    public void insertFavorite(ProductBean productBean) {
        Log.e(TAG, "insertFavorite: 执行到了这里bean= "
                + (productBean == null ? null : productBean.mid + " / " + productBean.getTitle()));
        if (productBean != null) {
            String tbName;
            // Insert, update, delete and isFavorite all pick the table with the same isLive rule,
            // which keeps the live and vod lists separate.
            if (isLive(productBean)) {
                tbName = TB_NAME_FAVORITE_LIVE;
            } else {
                tbName = TB_NAME_FAVORITE_VOD;
            }
            Log.e(TAG, "insertFavorite: tbName= " + tbName);
            try {
                synchronized (syncObj) {
                    ContentValues cv = new ContentValues();
                    // Row id is the prefix plus the hash of the mid as a string; saving the same
                    // mid again produces the same id, so it targets the same row.
                    cv.put(KEY_ID, MD5_PRIFIX + PathUtils.md5("" + productBean.mid));
                    cv.put(COLUMN_ID, productBean.mid);
                    cv.put(COLUMN_PID, productBean.pid);
                    cv.put(COLUMN_COLUMN_ID, productBean.column_id);
                    cv.put(COLUMN_IMAGE, productBean.image);
                    cv.put(COLUMN_THUMNAIL, productBean.thumnail);
                    cv.put(COLUMN_TITLE, productBean.getTitle());
                    // A fresh save_time puts the item first in the favorite list readers and makes
                    // it the last to be trimmed by DeleteOldDB.
                    cv.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
                    // The media type goes into the meta column; the list readers read it back into
                    // media_type, which keeps isLive routing consistent for reloaded beans.
                    cv.put(COLUMN_MEDIA_META, productBean.media_type);
                    // replace issues INSERT OR REPLACE: when the id clashes with a unique column
                    // the old row is removed and this one written, so columns absent from cv, such
                    // as last_pos, are not carried over.
                    mSQL.replace(tbName, null, cv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after the try block, so the timestamp is refreshed even when the write threw.
            if (isLive(productBean)) {
                mUtcMsFavoriteLive = System.currentTimeMillis();
            } else {
                mUtcMsFavoriteVod = System.currentTimeMillis();
            }

            Log.d(TAG, "insertFavorite ok ! ");
        }
    }

    /**
     * Writes a complete play row, identity fields plus serial, position and duration; savePlay
     * calls it only when isPlay finds no row for the mid.
     */
    public void insertPlay(ProductBean productBean, int serial, int curpos,
                           int duration) {
        Log.e(TAG, "insertPlay: " +
                "serial=" + serial + " /curpos= " + curpos + " /duration= " + duration);
        if (productBean != null) {
            Log.d(TAG, "insertPlay = " + curpos
                    + " id = " + productBean.mid);
            try {
                String tbName = TB_NAME_PLAY;
                synchronized (syncObj) {
                    ContentValues cv = new ContentValues();
                    // Uses the same id formula as updatePlay, deletePlay, isPlay and getPlayDB;
                    // all of them must agree for a saved position to be found again.
                    cv.put(KEY_ID, MD5_PRIFIX + PathUtils.md5(productBean.mid));
                    cv.put(COLUMN_ID, productBean.mid);
                    cv.put(COLUMN_PID, productBean.pid);
                    cv.put(COLUMN_COLUMN_ID, productBean.column_id);
                    cv.put(COLUMN_IMAGE, productBean.image);
                    cv.put(COLUMN_THUMNAIL, productBean.thumnail);
                    cv.put(COLUMN_TITLE, productBean.getTitle());
                    cv.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
                    cv.put(COLUMN_MEDIA_META, productBean.media_type);
                    // Duration, position and serial are stored as given; savePlay has already
                    // required curpos < duration before reaching this point.
                    cv.put(COLUMN_DURATION, duration);
                    cv.put(COLUMN_LAST_POS, curpos);
                    cv.put(COLUMN_SERIAL_NUM, serial);
                    // Android's replace returns the new row id, or -1 when the write failed
                    // without throwing.
                    long ret = mSQL.replace(tbName, null, cv);
                    Log.d(TAG, "insertPlay ret = " + ret);
                    Log.e(TAG, "insertPlay: " + cv.toString());
                }
            } catch (Exception e) {
                Log.e(TAG, "insertPlay Exception e= " + e.getClass().getName());
                e.printStackTrace();
            }
            // Set outside the try, so it changes even if the replace failed.
            mUtcMsPlay = System.currentTimeMillis();
            Log.d(TAG, "insertPlay ok ! ");
        }
    }

    /**
     * The keyword needs at least one character other than a space: "   " is rejected, but a key
     * made only of tabs passes, because only spaces are removed by the check.
     */
    public void insertSearch(String key) {
        if (!TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(key.replaceAll(" ", ""))) {
            try {
                String tbName = TB_NAME_SEARCH;
                synchronized (syncObj) {
                    ContentValues cv = new ContentValues();
                    // The same keyword always maps to the same id, which is how saveSearch detects
                    // repeats and sends them to updateSearch.
                    cv.put(KEY_ID, MD5_PRIFIX + PathUtils.md5(key));
                    cv.put(COLUMN_KEY, key);
                    cv.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
                    // A plain insert, not a replace: if a row with this id already exists and the
                    // column is unique, SQLiteDatabase.insert returns -1 instead of throwing, and
                    // the stored row stays as it was.
                    mSQL.insert(tbName, null, cv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUtcMsSearch = System.currentTimeMillis();
        }
    }

    /**
     * Same rules as insertSearch, applied to the free_search table with its own timestamp field.
     */
    public void insertFreeSearch(String key) {
        if (!TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(key.replaceAll(" ", ""))) {
            try {
                String tbName = TB_NAME_FREE_SEARCH;
                synchronized (syncObj) {
                    ContentValues cv = new ContentValues();
                    cv.put(KEY_ID, MD5_PRIFIX + PathUtils.md5(key));
                    cv.put(COLUMN_KEY, key);
                    cv.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
                    mSQL.insert(tbName, null, cv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUtcMsFreeSearch = System.currentTimeMillis();
        }
    }

    /**
     * Changes only position, duration, serial and save_time on an existing row; identity columns
     * keep their inserted values, and if no row matches nothing is written, because this method
     * never inserts.
     */
    public void updatePlay(ProductBean productBean, int serial, int curpos,
                           int duration) {
        Log.d(TAG, "updatePlay = " + curpos
                + " id = " + (productBean == null ? null : productBean.mid));
        if (productBean != null) {
            try {
                String tbName = TB_NAME_PLAY;
                synchronized (syncObj) {
                    ContentValues cv = new ContentValues();
                    cv.put(COLUMN_LAST_POS, curpos);
                    cv.put(COLUMN_DURATION, duration);
                    cv.put(COLUMN_SERIAL_NUM, serial);
                    cv.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
                    // Bound as a selection argument, so the hash string reaches SQLite without
                    // being spliced into the SQL text.
                    String[] args = {MD5_PRIFIX + PathUtils.md5(productBean.mid)};
                    // ret is the number of rows changed: 0 when the mid has no play row, 1 when it
                    // does.
                    int ret = mSQL.update(tbName, cv, KEY_ID + " = ?", args);
                    Log.d(TAG, "updatePlay ret = " + ret);
                }
            } catch (Exception e) {
                Log.e(TAG, "updatePlay e= " + e.getClass().getName());
                e.printStackTrace();
            }
            mUtcMsPlay = System.currentTimeMillis();
            Log.d(TAG, "updatePlay ok ! ");
        }
    }

    /**
     * Writes playback fields into the favorite row chosen by isLive; when the item is not a
     * favorite, update matches 0 rows and the table is unchanged.
     */
    public void updateFavorite(ProductBean productBean, int serial, int curpos,
                               int duration) {
        Log.d(TAG, "updateFavorite = " + curpos
                + " id = " + (productBean == null ? null : productBean.mid));
        if (productBean != null) {
            boolean live = isLive(productBean);
            try {
                String tbName;
                if (live) {
                    tbName = TB_NAME_FAVORITE_LIVE;
                } else {
                    tbName = TB_NAME_FAVORITE_VOD;
                }
                synchronized (syncObj) {
                    ContentValues cv = new ContentValues();
                    cv.put(COLUMN_LAST_POS, curpos);
                    cv.put(COLUMN_DURATION, duration);
                    cv.put(COLUMN_SERIAL_NUM, serial);
                    cv.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
                    String[] args = {MD5_PRIFIX + PathUtils.md5(productBean.mid)};
                    int ret = mSQL.update(tbName, cv, KEY_ID + " = ?", args);
                    Log.d(TAG, "updateFavorite ret = " + ret);
                }
            } catch (Exception e) {
                Log.e(TAG, "updateFavorite e= " + e.getClass().getName());
                e.printStackTrace();
            }
            mUtcMsPlay = System.currentTimeMillis();
            Log.d(TAG, "updateFavorite ok ! ");
        }
    }

    /**
     * Refreshes only save_time, which moves an existing keyword to the front of getSearchList; a
     * keyword with no row is left unsaved.
     */
    public void updateSearch(String key) {
        if (!TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(key.replaceAll(" ", ""))) {
            try {
                String tbName = TB_NAME_SEARCH;
                synchronized (syncObj) {
                    ContentValues cv = new ContentValues();
                    cv.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
                    String[] args = {MD5_PRIFIX + PathUtils.md5(key)};
                    mSQL.update(tbName, cv, KEY_ID + " = ?", args);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUtcMsSearch = System.currentTimeMillis();
        }

    }

    /**
     * Same as updateSearch, applied to the free_search table.
     */
    public void updateFreeSearch(String key) {
        if (!TextUtils.isEmpty(key)
                && !TextUtils.isEmpty(key.replaceAll(" ", ""))) {
            try {
                String tbName = TB_NAME_FREE_SEARCH;
                synchronized (syncObj) {
                    ContentValues cv = new ContentValues();
                    cv.put(COLUMN_SAVE_TIME, System.currentTimeMillis());
                    String[] args = {MD5_PRIFIX + PathUtils.md5(key)};
                    mSQL.update(tbName, cv, KEY_ID + " = ?", args);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUtcMsFreeSearch = System.currentTimeMillis();
        }

    }

    /**
     * Removes one favorite from the table chosen by isLive; an unknown mid deletes 0 rows without
     * error.
     */
    public void deleteFavorite(ProductBean productBean) {
        if (productBean != null) {
            boolean live = isLive(productBean);
            try {
                String tbName;
                if (live) {
                    tbName = TB_NAME_FAVORITE_LIVE;
                } else {
                    tbName = TB_NAME_FAVORITE_VOD;
                }
                synchronized (syncObj) {
                    // The id is quoted directly into the where clause, while the other deletes
                    // bind it as an argument; both build the id with the same prefix and hash.
                    mSQL.delete(tbName, KEY_ID + "='"
                            + MD5_PRIFIX + PathUtils.md5("" + productBean.mid) + "'", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isLive(productBean)) {
                mUtcMsFavoriteLive = System.currentTimeMillis();
            } else {
                mUtcMsFavoriteVod = System.currentTimeMillis();
            }
        }
    }

    /**
     * Deletes the single play row for this mid; ret in the log is 0 when none existed.
     */
    public void deletePlay(ProductBean productBean) {
        if (productBean != null) {
            try {
                String tbName = TB_NAME_PLAY;
                synchronized (syncObj) {
                    String[] args = {MD5_PRIFIX + PathUtils.md5("" + productBean.mid)};
                    int ret = mSQL.delete(tbName, KEY_ID + " = ?", args);
                    Log.d(TAG, "deletePlay ret = " + ret
                            + " id = " + productBean.mid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUtcMsPlay = System.currentTimeMillis();
        }
    }

    /**
     * Clears only the vod favorites table; live favorites are left in place.
     */
    public void deleteAllFavoriteVod() {
        try {
            String tbName = TB_NAME_FAVORITE_VOD;
            synchronized (syncObj) {
                mSQL.delete(tbName, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUtcMsFavoriteVod = System.currentTimeMillis();
    }

    /**
     * Removes every play record, so getPlayList returns an empty list and getPlayDB returns null
     * afterwards.
     */
    public void deleteAllPlay() {
        try {
            String tbName = TB_NAME_PLAY;
            synchronized (syncObj) {
                mSQL.delete(tbName, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mUtcMsPlay = System.currentTimeMillis();
    }

    /**
     * Clears the entire search history for the current user's database.
     */
    public void deleteAllSearch() {
        try {
            synchronized (syncObj) {
                mSQL.delete(TB_NAME_SEARCH, null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stamped after the try block, so it changes even if the delete failed.
        mUtcMsSearch = System.currentTimeMillis();
    }

    /**
     * Only null is rejected here; an empty or blank key is still hashed and deletes any row whose
     * id matches that hash.
     */
    public void deleteFreeSearch(String key) {
        if (key != null) {
            try {
                String tbName = TB_NAME_FREE_SEARCH;
                synchronized (syncObj) {
                    String[] args = {MD5_PRIFIX + PathUtils.md5(key)};
                    int ret = mSQL.delete(tbName, KEY_ID + " = ?", args);
                    Log.d(TAG, "deleteFreeSearch ret = " + ret + " key = "
                            + key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUtcMsFreeSearch = System.currentTimeMillis();
        }
    }

    /**
     * Same as deleteFreeSearch, applied to the search table.
     */
    public void deleteSearch(String key) {
        if (key != null) {
            try {
                String tbName = TB_NAME_SEARCH;
                synchronized (syncObj) {
                    String[] args = {MD5_PRIFIX + PathUtils.md5(key)};
                    int ret = mSQL.delete(tbName, KEY_ID + " = ?", args);
                    Log.d(TAG, "deleteSearch ret = " + ret + " key = " + key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUtcMsSearch = System.currentTimeMillis();
        }
    }

    /**
     * Returns true when a row with this bean's id exists in the table chosen by isLive; a null
     * bean, or a null cursor, returns false.
     */
    public boolean isFavorite(ProductBean productBean) {
        boolean isFavorite = false;
        if (productBean != null) {
            String tbName;
            if (isLive(productBean)) {
                tbName = TB_NAME_FAVORITE_LIVE;
            } else {
                tbName = TB_NAME_FAVORITE_VOD;
            }
            String sql = "select " + KEY_ID + " from " + tbName + " where "
                    + KEY_ID + "='"
                    + MD5_PRIFIX + PathUtils.md5(productBean.mid + "") + "'";
            synchronized (syncObj) {
                // No try block here, so a failing query throws to the caller while syncObj is
                // released as the block exits.
                Cursor cursor = mSQL.rawQuery(sql, null);
                if (cursor == null) {
                    return isFavorite;
                }
                // moveToFirst succeeds only when at least one row matched, which makes it an
                // existence test.
                if (cursor.moveToFirst()) {
                    isFavorite = true;
                }
                cursor.close();
            }
        }
        return isFavorite;
    }

    /**
     * savePlay uses this result to choose between updatePlay and insertPlay.
     */
    public boolean isPlay(ProductBean productBean) {
        boolean isPlay = false;
        if (productBean == null) {
            return isPlay;
        }
        String tbName = TB_NAME_PLAY;
        String sql = "select " + KEY_ID + " from " + tbName + " where " + KEY_ID
                + "='" + MD5_PRIFIX + PathUtils.md5(productBean.mid) + "'";
        synchronized (syncObj) {
            Cursor cursor = mSQL.rawQuery(sql, null);
            if (cursor == null) {
                return isPlay;
            }
            if (cursor.moveToFirst()) {
                isPlay = true;
            }
            cursor.close();
        }
        return isPlay;
    }

    /**
     * An empty key returns false without a query; a blank key such as "  " is still looked up.
     */
    public boolean isSearch(String key) {
        boolean isSearch = false;
        if (TextUtils.isEmpty(key)) {
            return isSearch;
        }
        String tbName = TB_NAME_SEARCH;
        String sql = "select " + KEY_ID + " from " + tbName + " where " + KEY_ID
                + "='" + MD5_PRIFIX + PathUtils.md5(key) + "'";
        synchronized (syncObj) {
            Cursor cursor = mSQL.rawQuery(sql, null);
            if (cursor == null) {
                return isSearch;
            }
            if (cursor.moveToFirst()) {
                isSearch = true;
            }
            cursor.close();
        }
        return isSearch;
    }

    /**
     * Same as isSearch, applied to the free_search table.
     */
    public boolean isFreeSearch(String key) {
        boolean isFreeSearch = false;
        if (TextUtils.isEmpty(key)) {
            return isFreeSearch;
        }
        String tbName = TB_NAME_FREE_SEARCH;
        String sql = "select " + KEY_ID + " from " + tbName + " where " + KEY_ID
                + "='" + MD5_PRIFIX + PathUtils.md5(key) + "'";
        synchronized (syncObj) {
            Cursor cursor = mSQL.rawQuery(sql, null);
            if (cursor == null) {
                return isFreeSearch;
            }
            if (cursor.moveToFirst()) {
                isFreeSearch = true;
            }
            cursor.close();
        }
        return isFreeSearch;
    }

    /**
     * Saves only positions before the end: curpos 30 with duration 100 is stored, while 100 of
     * 100, or 0 of 0 when the duration is unknown, is skipped and leaves any earlier row
     * unchanged.
     */
    public void savePlay(ProductBean productBean, int serial, int curpos,
                         int duration) {
        Log.d(TAG, "savePlay...");
        if (productBean == null) {
            return;
        }
        Log.d(TAG, "savePlay..." + "serial = " + serial + " curpos = "
                + curpos + " duration = " + duration);
        if (curpos < duration) {
            // The lookup and the write take syncObj in separate blocks; each step is locked on its
            // own, not the pair.
            if (isPlay(productBean)) {
                updatePlay(productBean, serial, curpos, duration);
            } else {
                insertPlay(productBean, serial, curpos, duration);
            }
        }
    }

    /**
     * Only an empty key is rejected here: "  " passes, isSearch finds no row, and insertSearch
     * then refuses it, so nothing is stored.
     */
    public void saveSearch(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (isSearch(key)) {
            updateSearch(key);
        } else {
            insertSearch(key);
        }
    }

    /**
     * Mirrors saveSearch for the free_search table: an existing keyword gets a fresh save_time, a
     * new one is inserted.
     */
    public void saveFreeSearch(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (isFreeSearch(key)) {
            updateFreeSearch(key);
        } else {
            insertFreeSearch(key);
        }
    }

    /**
     * Returns vod favorites with the newest first. Each PlayRecord carries a ProductBean rebuilt from
     * the row. The stored title goes into titleMap under the current language from the tvb
     * Parameter.lang value only.
     */
    public List<PlayRecord> getFavoriteVodList() {
        Log.e(TAG, "getFavoriteVodList: ");
        List<PlayRecord> retList = new ArrayList<PlayRecord>();
        String tbName = TB_NAME_FAVORITE_VOD;
        // Reads every column of every row, newest first; unlike the search readers, no limit
        // applies.
        String sql = "select * from " + tbName + " order by " + COLUMN_SAVE_TIME + " desc";
        synchronized (syncObj) {
            Cursor cursor = mSQL.rawQuery(sql, null);
            if (cursor != null) {
                // The count check guards the do-while, which would otherwise read row data from an
                // empty cursor.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        MediaBean bean = new MediaBean();
                        bean.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                        bean.setPid(cursor
                                .getString(cursor.getColumnIndex(COLUMN_PID)));
                        bean.setColumnId(cursor.getInt(cursor
                                .getColumnIndex(COLUMN_COLUMN_ID)));
                        bean.setImage(cursor.getString(cursor
                                .getColumnIndex(COLUMN_IMAGE)));
                        bean.setThumbnail(cursor.getString(cursor
                                .getColumnIndex(COLUMN_THUMNAIL)));
                        bean.setTitle(cursor.getString(cursor
                                .getColumnIndex(COLUMN_TITLE)));
                        bean.setMeta(cursor.getInt(cursor
                                .getColumnIndex(COLUMN_MEDIA_META)));
                        // Only saveTime and product are set on favorite records; serial, position
                        // and duration are not filled here even when updateFavorite stored them.
                        PlayRecord db = new PlayRecord();
                        db.saveTime = cursor.getLong(cursor
                                .getColumnIndex(COLUMN_SAVE_TIME));

                        ProductBean productBean = new ProductBean();
                        productBean.mid = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                        productBean.pid = cursor.getString(cursor.getColumnIndex(COLUMN_PID));
                        // column_id is read as a long here, while the MediaBean copy above reads
                        // it as an int.
                        productBean.column_id = cursor.getLong(cursor.getColumnIndex(COLUMN_COLUMN_ID));
                        productBean.image = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE));
                        productBean.thumnail = cursor.getString(cursor.getColumnIndex(COLUMN_THUMNAIL));
                        HashMap<Integer, String> map = new HashMap<>();
                        // The title is stored without a language, so on reload it is placed under
                        // whatever lang value is current at read time.
                        map.put(com.cydara.v3.sdk.parameter.Parameter.lang, cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                        productBean.titleMap = map;
                        productBean.media_type = cursor.getInt(cursor.getColumnIndex(COLUMN_MEDIA_META));
                        db.product = productBean;
                        retList.add(db);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        Log.e(TAG, "getFavoriteVodList: retList = " + (retList == null ? 0 : retList.size()));
        return retList;
    }

    /**
     * Same as getFavoriteVodList, reading the live favorites table.
     */
    public List<PlayRecord> getFavoriteLiveList() {
        Log.e(TAG, "getFavoriteLiveList: ");
        List<PlayRecord> retList = new ArrayList<PlayRecord>();
        String tbName = TB_NAME_FAVORITE_LIVE;
        String sql = "select * from " + tbName + " order by " + COLUMN_SAVE_TIME + " desc";
        synchronized (syncObj) {
            Cursor cursor = mSQL.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        MediaBean bean = new MediaBean();
                        bean.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                        bean.setPid(cursor
                                .getString(cursor.getColumnIndex(COLUMN_PID)));
                        bean.setColumnId(cursor.getInt(cursor
                                .getColumnIndex(COLUMN_COLUMN_ID)));
                        bean.setImage(cursor.getString(cursor
                                .getColumnIndex(COLUMN_IMAGE)));
                        bean.setThumbnail(cursor.getString(cursor
                                .getColumnIndex(COLUMN_THUMNAIL)));
                        bean.setTitle(cursor.getString(cursor
                                .getColumnIndex(COLUMN_TITLE)));
                        bean.setMeta(cursor.getInt(cursor
                                .getColumnIndex(COLUMN_MEDIA_META)));
                        PlayRecord db = new PlayRecord();
                        db.saveTime = cursor.getLong(cursor
                                .getColumnIndex(COLUMN_SAVE_TIME));

                        ProductBean productBean = new ProductBean();
                        productBean.mid = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                        productBean.pid = cursor.getString(cursor.getColumnIndex(COLUMN_PID));
                        productBean.column_id = cursor.getLong(cursor.getColumnIndex(COLUMN_COLUMN_ID));
                        productBean.image = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE));
                        productBean.thumnail = cursor.getString(cursor.getColumnIndex(COLUMN_THUMNAIL));
                        HashMap<Integer, String> map = new HashMap<>();
                        // Only the current language key gets the stored title.
                        map.put(com.cydara.v3.sdk.parameter.Parameter.lang, cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                        productBean.titleMap = map;
                        productBean.media_type = cursor.getInt(cursor.getColumnIndex(COLUMN_MEDIA_META));
                        db.product = productBean;
                        retList.add(db);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        Log.e(TAG, "getFavoriteLiveList: retList = " + (retList == null ? 0 : retList.size()));
        return retList;
    }

    /**
     * Returns every play row newest first, with serial, position, duration and save time on each
     * record; unlike getPlayDB, a stored serial of 0 is returned as 0.
     */
    public List<PlayRecord> getPlayList() {
        List<PlayRecord> retList = new ArrayList<PlayRecord>();
        String tbName = TB_NAME_PLAY;
        String sql = "select * from " + tbName + " order by " + COLUMN_SAVE_TIME + " desc";
        synchronized (syncObj) {
            Cursor cursor = mSQL.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    // Guarded by the count check above, so an empty table yields an empty list and
                    // not an exception.
                    cursor.moveToFirst();
                    do {
                        MediaBean bean = new MediaBean();
                        bean.setId(cursor.getString(cursor.getColumnIndex(COLUMN_ID)));
                        bean.setPid(cursor
                                .getString(cursor.getColumnIndex(COLUMN_PID)));
                        bean.setColumnId(cursor.getInt(cursor
                                .getColumnIndex(COLUMN_COLUMN_ID)));
                        bean.setImage(cursor.getString(cursor
                                .getColumnIndex(COLUMN_IMAGE)));
                        bean.setThumbnail(cursor.getString(cursor
                                .getColumnIndex(COLUMN_THUMNAIL)));
                        bean.setTitle(cursor.getString(cursor
                                .getColumnIndex(COLUMN_TITLE)));
                        bean.setMeta(cursor.getInt(cursor
                                .getColumnIndex(COLUMN_MEDIA_META)));
                        PlayRecord db = new PlayRecord();

                        ProductBean productBean = new ProductBean();
                        productBean.mid = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                        productBean.pid = cursor.getString(cursor.getColumnIndex(COLUMN_PID));
                        productBean.column_id = cursor.getLong(cursor.getColumnIndex(COLUMN_COLUMN_ID));
                        productBean.image = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE));
                        productBean.thumnail = cursor.getString(cursor.getColumnIndex(COLUMN_THUMNAIL));
                        HashMap<Integer, String> map = new HashMap<>();
                        map.put(com.cydara.v3.sdk.parameter.Parameter.lang, cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                        productBean.titleMap = map;
                        productBean.media_type = cursor.getInt(cursor.getColumnIndex(COLUMN_MEDIA_META));
                        db.product = productBean;

                        // These three columns are set by insertPlay and updatePlay; rows are
                        // rebuilt with the values last written.
                        db.serialNum = cursor
                                .getInt(cursor
                                        .getColumnIndex(COLUMN_SERIAL_NUM));
                        db.curPos = cursor.getInt(cursor
                                .getColumnIndex(COLUMN_LAST_POS));
                        db.duration = cursor.getInt(cursor
                                .getColumnIndex(COLUMN_DURATION));
                        db.saveTime = cursor.getLong(cursor
                                .getColumnIndex(COLUMN_SAVE_TIME));
                        retList.add(db);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        }
        Log.e(TAG, "getPlayList: onQueryEvent " + retList);
        return retList;
    }

    /**
     * Returns at most the 5 newest keywords even though the table can hold up to MAX_SIZE after
     * trimming; the list is empty, never null, when there are none.
     */
    public List<String> getSearchList() {
        List<String> retList = new ArrayList<String>();
        String tbName = TB_NAME_SEARCH;
        // The limit is part of the SQL, so older keywords stay stored but are not shown.
        String sql = "select * from " + tbName + " order by " + COLUMN_SAVE_TIME + " desc limit 5";
        synchronized (syncObj) {
            Cursor cursor = mSQL.rawQuery(sql, null);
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
            // Returns from inside the lock; the lock is still released as the block exits.
            return retList;
        }
    }

    /**
     * Same as getSearchList, applied to the free_search table.
     */
    public List<String> getFreeSearchList() {
        List<String> retList = new ArrayList<String>();
        String tbName = TB_NAME_FREE_SEARCH;
        String sql = "select * from " + tbName + " order by " + COLUMN_SAVE_TIME + " desc limit 5";
        synchronized (syncObj) {
            Cursor cursor = mSQL.rawQuery(sql, null);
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
            return retList;
        }
    }

    /**
     * Looks up one play record by mid; returns null when the mid is null or empty, when no row
     * matches, or when the query gives no cursor.
     */
    public PlayRecord getPlayDB(String mid) {
        PlayRecord db = null;
        if (mid != null && !TextUtils.isEmpty(mid)) {
            String tbName = TB_NAME_PLAY;
            // The id is quoted into the SQL text; it uses the same prefix and hash as insertPlay,
            // so a mid saved there is found here.
            String sql = "select * from " + tbName + " where " + KEY_ID + "='"
                    + MD5_PRIFIX + PathUtils.md5(mid) + "'";
            Log.d(TAG, "getPlayDB = " + sql);
            synchronized (syncObj) {
                Cursor cursor = mSQL.rawQuery(sql, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        db = new PlayRecord();

                        ProductBean productBean = new ProductBean();
                        productBean.mid = cursor.getString(cursor.getColumnIndex(COLUMN_ID));
                        productBean.pid = cursor.getString(cursor.getColumnIndex(COLUMN_PID));
                        productBean.column_id = cursor.getLong(cursor.getColumnIndex(COLUMN_COLUMN_ID));
                        productBean.image = cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE));
                        productBean.thumnail = cursor.getString(cursor.getColumnIndex(COLUMN_THUMNAIL));
                        HashMap<Integer, String> map = new HashMap<>();
                        map.put(com.cydara.v3.sdk.parameter.Parameter.lang, cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
                        productBean.titleMap = map;
                        productBean.media_type = cursor.getInt(cursor.getColumnIndex(COLUMN_MEDIA_META));
                        db.product = productBean;


                        db.serialNum = cursor
                                .getInt(cursor
                                        .getColumnIndex(COLUMN_SERIAL_NUM));
                        // Clamps the serial to at least 1: a stored 0 or -1 comes back as 1, while
                        // 3 stays 3.
                        db.serialNum = db.serialNum >= 1 ? db.serialNum : 1;
                        db.curPos = cursor.getInt(cursor
                                .getColumnIndex(COLUMN_LAST_POS));
                        db.duration = cursor.getInt(cursor
                                .getColumnIndex(COLUMN_DURATION));
                        db.saveTime = cursor.getLong(cursor
                                .getColumnIndex(COLUMN_SAVE_TIME));
                    }
                    cursor.close();
                }
            }
        } else {
            Log.e(TAG, "getPlayDB = " + mid);
        }
        return db;
    }

    /**
     * Closes the database and then the helper; exceptions are swallowed. The guard checks the
     * static mInstance, not this object, and getInstance calls this on the old instance just
     * before replacing it.
     */
    public void close() {
        try {
            if (mInstance != null) {
                mSQL.close();
                dbh.close();
            }
        } catch (Exception e) {

        }
    }
}
