/*
 * Stores download records in a per-user SQLite database: one medias table lists each media, and
 * each media gets its own table, named by its idMd5, holding one row per downloadable URL.
 * insertMedia(MediaBean, List) writes the media row, creates its table and fills it; the getDl
 * methods read these back, and updateDlBean, delDlBean and delDlMedia change them. Queries and
 * writes run under the shared syncObj lock. Two millisecond timestamps, one for the media list and
 * one per media, are bumped on changes so callers can compare readings of getUtcMsMedia and
 * getUtcMsMedis to tell whether their lists are stale. One instance is created lazily, and on
 * creation it resets every unfinished download to waiting.
 */
package com.base.download.util;

import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DlDBManager {
    private static final String TAG = "DlDBManager";

    /**
     * Base file name; the constructor adds a per-user prefix to it.
     */
    private static final String DB_NAME_BASE = "dldb2.db"; // 数据库名称
    /**
     * Schema version handed to DlDbHelper when the database is opened.
     */
    private static int DB_VERSION = 4; // 数据库版本
    public static final String TB_UPLOAD_IMAGE = "upload_image"; // 图片
    public static final String TB_UPLOAD_VIDEO = "upload_video"; // 视频

    public static final String TB_NAME_MEDIA = "medias"; // 媒体表
    // 以下是每个媒体表的字段
    public static String COLUMN_ID = "id"; // id
    public static String COLUMN_ID_MD5 = "idMd5"; // 用于查询的id
    public static String COLUMN_COLUMN_ID = "column_id";
    public static String COLUMN_META = "meta";
    public static String COLUMN_IMAGE = "image"; // 图片
    public static String COLUMN_TITLE = "title"; // 标题
    public static String COLUMN_SAVE_TIME = "save_time"; // 添加时间毫秒
    public static String COLUMN_SERIAL = "serial"; // 序号，表示下载顺序

    public static String COLUMN_DOWN_BYTES = "down_bytes";  // 下载了多少字节了
    public static String COLUMN_TOTAL_BYTES = "total_bytes";  // 总共多少字节
    public static String COLUMN_QUALITY = "quality";  // 质量

    public static String COLUMN_STATE = "state";

    public static String COLUMN_MEDIA_ID = "mediaId";
    public static String COLUMN_MEDIA_ID_MD5 = "mediaIdMd5";
    /**
     * The per-media tables reuse the names "id" and "idMd5", so both kinds of table key by idMd5
     * but hold different ids: media ids in medias, URL ids in a media's own table.
     */
    public static String COLUMN_URLID = "id";
    public static String COLUMN_URLID_Md5 = "idMd5";  // 用于查询的id
    public static String COLUMN_SAVE_PATH = "save_path";  // 保存地址
    public static String COLUMN_ENCRYPT = "encrypt";
    public static String COLUMN_ENCRYPT_LENGTH = "encryptLength";
    public static String COLUMN_PLAYID = "playId";
    public static String COLUMN_VODID = "vod_id";
    public static String COLUMN_LOCAL_PLAY_URL = "local_play_url";
    public static String COLUMN_DOWNLOAD_URL = "download_url";
    public static String COLUMN_PROGRESS = "progress";

    /**
     * Created by getInstance on its first call.
     */
    private static DlDBManager mInstance;
    private SQLiteDatabase mSQL;
    /**
     * Static monitor held around queries and writes on mSQL; Java monitors are reentrant, so
     * updateDlBean can call other locked methods while it holds this.
     */
    private static Object syncObj = new Object(); // 数据库操作锁
    private DlDbHelper dbh;

    private String DB_NAME = DB_NAME_BASE; // 数据库名称
    /**
     * Time in ms of the last change to the set of media, starting at construction; a caller
     * compares it with an earlier reading to decide whether to reload the media list.
     */
    private long mUtcMsMedia = 0; // 更新标识
    /**
     * Per-media change time keyed by the media's idMd5; set when URLs are inserted for it, or when
     * one of its beans finishes or is deleted.
     */
    private Map<String, Long> mUtcMsMedias = new HashMap<String, Long>();

    private DlDBManager(Context context) {
        // For user "u1" the file is "dbs_u1_dldb2.db", so each user gets a separate database; the
        // user is read only here, once per instance.
        DB_NAME = "dbs_" + ParameterManager.getInstance().getUser() + "_" + DB_NAME_BASE;
        dbh = new DlDbHelper(context, DB_NAME, DB_VERSION);
        // Opened writable once and kept open until close().
        mSQL = dbh.getWritableDatabase();
        mUtcMsMedia = System.currentTimeMillis();
    }

    public long getUtcMsMedia() {
        return mUtcMsMedia;
    }

    /**
     * Looked up by the idMd5 key the map is filled with, despite the parameter name; a media with
     * no recorded change since construction gives 0.
     */
    public long getUtcMsMedis(String mediaId) {
        return mUtcMsMedias.containsKey(mediaId) ? mUtcMsMedias.get(mediaId) : 0;
    }

    /**
     * The context is used only on the first call; init has rewritten unfinished rows before the
     * instance is first returned.
     */
    public static DlDBManager getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new DlDBManager(context);
            mInstance.init();
        }
        return mInstance;
    }

    /**
     * Walks every media table and writes each row with progress below 100 back with its state set
     * to waiting, so no such row keeps the state it held when the process stopped.
     */
    private void init() {
        List<DlMedia> medias = getDlMedias();
        if (null != medias && 0 < medias.size()) {
            for (DlMedia dlMedia : medias) {
                List<DlBean> dlbeans = getDlBeansUnFinished(dlMedia); // 所有没完成的数据
                if (0 < dlbeans.size()) {
                    for (DlBean dlBean : dlbeans) {
                        dlBean.setWating();
                        updateDlBean(dlBean);
                    }
                }
            }
        }
    }

    private boolean isMediaExist(DlMedia dlMedia) {
        String tbName = TB_NAME_MEDIA;
        String id = dlMedia.idMd5;
        // Matches by idMd5 alone; any row count above zero counts as present.
        String sql = "select " + COLUMN_ID_MD5 + " from " + tbName + " where " + COLUMN_ID_MD5 +
                "='" + id + "'";
        synchronized (syncObj) {
            Cursor cursor = mSQL.rawQuery(sql, null);
            boolean ret = false;
            if (null != cursor) {
                if (cursor.getCount() > 0) {
                    ret = true;
                }
                cursor.close();
            }
            return ret;
        }
    }

    private void insertMedia(DlMedia dlMedia) {
        // An existing media row is left untouched, so re-adding a media does not refresh its
        // title, image or save time, and the list timestamp moves only for a new row.
        if (!isMediaExist(dlMedia)) {
            try {
                String tbName = TB_NAME_MEDIA;
                synchronized (syncObj) {
                    ContentValues cv = new ContentValues();
                    cv.put(COLUMN_ID, dlMedia.id); // key
                    cv.put(COLUMN_ID_MD5, dlMedia.idMd5); // key
                    cv.put(COLUMN_COLUMN_ID, dlMedia.columnId);
                    cv.put(COLUMN_IMAGE, dlMedia.image);
                    cv.put(COLUMN_TITLE, dlMedia.title);
                    cv.put(COLUMN_META, dlMedia.meta);
                    cv.put(COLUMN_SAVE_TIME, dlMedia.utcmsSavetime);
                    mSQL.insert(tbName, null, cv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUtcMsMedia = System.currentTimeMillis();
        }
    }

    private void createMediaTable(DlMedia dlMedia) { // 创建表...直接拿md5值当表名用了...
        DlDbHelper.createDownloadTable(mSQL, dlMedia.idMd5);
    }

    public void insertMedia(MediaBean mediaItem, List<UrlBean> downloads) {
        // Does nothing for a null media or a null or empty list; new URLs for a media that already
        // exists are still added to its table.
        if (null != mediaItem && null != downloads && 0 != downloads.size()) {
            DlMedia dlMedia = new DlMedia(mediaItem);
            insertMedia(dlMedia); // 1,插入总表
            // Must run before step 3, whose inserts go into the table named dlMedia.idMd5.
            createMediaTable(dlMedia); // 2,创建子表
            synchronized (syncObj) {
                for (UrlBean urlBean : downloads) { // 3,插入到子表
                    // Null entries are skipped; an exception on one URL is printed and the loop
                    // moves on to the next.
                    if (null == urlBean) {
                        continue;
                    }
                    DlBean dlBean = new DlBean(mediaItem, urlBean);
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put(COLUMN_URLID, dlBean.urlId);
                        cv.put(COLUMN_MEDIA_ID, dlBean.mediaId);
                        cv.put(COLUMN_URLID_Md5, dlBean.urlIdMd5); // key
                        cv.put(COLUMN_MEDIA_ID_MD5, dlBean.mediaIdMd5); // key
                        cv.put(COLUMN_QUALITY, dlBean.quality);
                        cv.put(COLUMN_STATE, dlBean.getState());
                        cv.put(COLUMN_SERIAL, dlBean.serial);
                        cv.put(COLUMN_IMAGE, dlBean.image);
                        cv.put(COLUMN_SAVE_PATH, dlBean.savePath);
                        cv.put(COLUMN_TITLE, dlBean.title);
                        cv.put(COLUMN_SAVE_TIME, dlBean.utcmsSavetime);
                        cv.put(COLUMN_ENCRYPT, dlBean.encrypt ? 1 : 0);
                        cv.put(COLUMN_ENCRYPT_LENGTH, dlBean.encryptLength);
                        cv.put(COLUMN_PLAYID, dlBean.playId);
                        cv.put(COLUMN_DOWN_BYTES, dlBean.downBytes);
                        cv.put(COLUMN_TOTAL_BYTES, dlBean.totalBytes);
                        cv.put(COLUMN_VODID, dlBean.vod_id);
                        cv.put(COLUMN_LOCAL_PLAY_URL, dlBean.local_play_url);
                        cv.put(COLUMN_DOWNLOAD_URL, dlBean.download_url);
                        cv.put(COLUMN_PROGRESS, dlBean.progress);

                        mSQL.insert(dlMedia.idMd5, null, cv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Set once after all rows, whatever the outcome of each insert; mUtcMsMedia itself
            // changes only if insertMedia(DlMedia) added a new media row.
            mUtcMsMedias.put(dlMedia.idMd5, System.currentTimeMillis());
        }
    }


    /**
     * Runs the given select on the medias table and maps each row into a DlMedia by column name;
     * no rows gives an empty list, never null.
     */
    private List<DlMedia> getDlMediasFromDB(String sql) {
        List<DlMedia> medias = new ArrayList<>();
        synchronized (syncObj) {
            Cursor cursor = mSQL.rawQuery(sql, null);
            if (null != cursor) {
                if (0 < cursor.getCount()) {
                    cursor.moveToFirst();
                    do {
                        DlMedia dlMedia = new DlMedia(
                                cursor.getString(cursor.getColumnIndex(COLUMN_ID)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_ID_MD5)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)),
                                cursor.getInt(cursor.getColumnIndex(COLUMN_COLUMN_ID)),
                                cursor.getInt(cursor.getColumnIndex(COLUMN_META)),
                                cursor.getLong(cursor.getColumnIndex(COLUMN_SAVE_TIME)));
                        medias.add(dlMedia);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            return medias;
        }
    }

    /**
     * Maps each row of a media's own table into a DlBean; an empty result gives an empty list,
     * never null.
     */
    private List<DlBean> getDlBeansFromDB(String sql) {
        List<DlBean> medias = new ArrayList<>();
        synchronized (syncObj) {
            Cursor cursor = mSQL.rawQuery(sql, null);
            if (null != cursor) {
                if (0 < cursor.getCount()) {
                    cursor.moveToFirst();
                    do {
                        // Arguments are passed by position, so this order has to follow the DlBean
                        // constructor's parameter list.
                        DlBean dlBean = new DlBean(
                                cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_ID)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_URLID)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_MEDIA_ID_MD5)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_URLID_Md5)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_SAVE_PATH)),
                                cursor.getInt(cursor.getColumnIndex(COLUMN_QUALITY)),
                                cursor.getInt(cursor.getColumnIndex(COLUMN_SERIAL)),
                                cursor.getLong(cursor.getColumnIndex(COLUMN_DOWN_BYTES)),
                                cursor.getLong(cursor.getColumnIndex(COLUMN_TOTAL_BYTES)),
                                cursor.getInt(cursor.getColumnIndex(COLUMN_STATE)),
                                cursor.getLong(cursor.getColumnIndex(COLUMN_SAVE_TIME)),
                                cursor.getInt(cursor.getColumnIndex(COLUMN_ENCRYPT)) == 1,
                                cursor.getInt(cursor.getColumnIndex(COLUMN_ENCRYPT_LENGTH)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_PLAYID)),
                                cursor.getLong(cursor.getColumnIndex(COLUMN_VODID)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_LOCAL_PLAY_URL)),
                                cursor.getString(cursor.getColumnIndex(COLUMN_DOWNLOAD_URL)),
                                cursor.getInt(cursor.getColumnIndex(COLUMN_PROGRESS))
                        );
                        // Any unfinished bean is handed out in the waiting state whatever its row
                        // stores; only the object changes, and the row keeps its state until
                        // updateDlBean writes it.
                        if (!dlBean.isFinish()) {
                            dlBean.setWating();
                        }
                        medias.add(dlBean);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            return medias;
        }
    }

    public List<DlBean> getDlBeans(DlMedia dlMedia) {
        List<DlBean> list;
        if (null == dlMedia) {
            list = new ArrayList<>();
        } else {
            // Rows come in ascending serial, the download order.
            String sql = "select * from " + dlMedia.idMd5 + " order by " + COLUMN_SERIAL + " asc";
            list = getDlBeansFromDB(sql);
        }
        return list;
    }

    /**
     * 已经完成的
     * @param dlMedia
     * @return
     */
    public List<DlBean> getDlBeansFinished(DlMedia dlMedia) {
        List<DlBean> list;
        if (null == dlMedia) {
            list = new ArrayList<>();
        } else {
            // Finished means progress exactly 100, so a row at 99 belongs to getDlBeansUnFinished
            // instead.
            String sql = "select * from " + dlMedia.idMd5 +
                    " where " + COLUMN_PROGRESS + "=100" +
                    " order by " + COLUMN_SERIAL + " asc";
            list = getDlBeansFromDB(sql);
        }
        return list;
    }

    /**
     * 未完成
     * @param dlMedia
     * @return
     */
    public List<DlBean> getDlBeansUnFinished(DlMedia dlMedia) {
        List<DlBean> list;
        if (null == dlMedia) {
            list = new ArrayList<>();
        } else {
            // Progress below 100, for example 0 or 99; with the =100 query this covers every
            // progress from 0 to 100.
            String sql = "select * from " + dlMedia.idMd5 +
                    " where " + COLUMN_PROGRESS + "<100" +
                    " order by " + COLUMN_SERIAL + " asc";
            list = getDlBeansFromDB(sql);
        }
        return list;
    }

    public List<DlMedia> getDlMedias() {
        // Newest saved media first.
        String sql = "select * from " + TB_NAME_MEDIA + " order by " + COLUMN_SAVE_TIME + " desc";
        return getDlMediasFromDB(sql);
    }

    /**
     * Keeps each media with at least one finished URL, in the same newest-first order; a media
     * with both finished and unfinished URLs shows up here and in getDlMediasUnFinished. One query
     * runs per media.
     */
    public List<DlMedia> getDlMediasFinished() {
        List<DlMedia> ret = new ArrayList<>();
        List<DlMedia> medias = getDlMedias();
        if (null != medias && 0 < medias.size()) {
            for (DlMedia dlMedia : medias) {
                List<DlBean> dlbeans = getDlBeansFinished(dlMedia); // 所有已完成的数据
                if (0 < dlbeans.size()) {
                    ret.add(dlMedia);
                }
            }
        }
        return ret;
    }

    /**
     * Keeps each media that still has a URL with progress below 100.
     */
    public List<DlMedia> getDlMediasUnFinished() {
        List<DlMedia> ret = new ArrayList<>();
        List<DlMedia> medias = getDlMedias();
        if (null != medias && 0 < medias.size()) {
            for (DlMedia dlMedia : medias) {
                List<DlBean> dlbeans = getDlBeansUnFinished(dlMedia); // 所有没完成的数据
                if (0 < dlbeans.size()) {
                    ret.add(dlMedia);
                }
            }
        }
        return ret;
    }


    /**
     * Takes no lock itself; its only caller, updateDlBean, already holds syncObj.
     */
    private boolean isBeanExist(DlBean dlBean) {
        String tbName = dlBean.mediaIdMd5;
        String id = dlBean.urlIdMd5;
        String sql = "select " + COLUMN_URLID_Md5 + " from " + tbName + " where " + COLUMN_URLID_Md5
                + "='" + id + "'";
        Cursor cursor = mSQL.rawQuery(sql, null);
        boolean ret = false;
        if (null != cursor) {
            if (cursor.getCount() > 0) {
                ret = true;
            }
            cursor.close();
        }
        return ret;
    }

    /**
     * Writes back only the listed download columns of a row matched by urlIdMd5; title, serial,
     * quality and the encryption fields keep their inserted values, and a bean whose row no longer
     * exists, for example after delDlBean, is ignored.
     */
    public void updateDlBean(DlBean dlBean) {
        if (null == dlBean) {
            return;
        }
        synchronized (syncObj) {
            if (isBeanExist(dlBean)) {
                try {
                    ContentValues cv = new ContentValues();
                    cv.put(COLUMN_VODID, dlBean.vod_id);
                    cv.put(COLUMN_LOCAL_PLAY_URL, dlBean.local_play_url);
                    cv.put(COLUMN_DOWNLOAD_URL, dlBean.download_url);
                    cv.put(COLUMN_PROGRESS, dlBean.progress);
                    cv.put(COLUMN_DOWN_BYTES, dlBean.downBytes);
                    cv.put(COLUMN_TOTAL_BYTES, dlBean.totalBytes);
                    cv.put(COLUMN_SAVE_PATH, dlBean.savePath);
                    cv.put(COLUMN_PLAYID, dlBean.playId);
                    cv.put(COLUMN_STATE, dlBean.getState());

                    String[] args = {dlBean.urlIdMd5 + ""};
                    mSQL.update(dlBean.mediaIdMd5, cv, COLUMN_URLID_Md5 + " = ?", args);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A finished bean bumps its media's timestamp; the list timestamp moves too once
                // the media has no unfinished URLs left, for example when the last of three
                // episodes finishes.
                if (dlBean.isFinish()) { // 如果下载完成
                    mUtcMsMedias.put(dlBean.mediaIdMd5, System.currentTimeMillis());

                    // getDlBeansUnFinished reads only idMd5, so title, image and the numbers are
                    // left empty or zero here.
                    DlMedia dlMedia = new DlMedia(dlBean.mediaId, dlBean.mediaIdMd5, "", "", 0, 0, 0);
                    List<DlBean> dlbeans = getDlBeansUnFinished(dlMedia);
                    if (0 == dlbeans.size()) { // 如果该电视剧没有未下载完成的
                        mUtcMsMedia = System.currentTimeMillis();
                    }
                }
            }
        }
    }

    /**
     * Deletes the medias row matching idMd5; the list timestamp is bumped even if the delete
     * throws.
     */
    public void delDlMedia(DlMedia dlMedia) {
        if (null != dlMedia) {
            try {
                String tbName = TB_NAME_MEDIA;
                synchronized (syncObj) {
                    mSQL.delete(tbName, COLUMN_ID_MD5 + "='" + dlMedia.idMd5 + "'", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUtcMsMedia = System.currentTimeMillis();
        }
    }

    /**
     * Deletes one URL row by urlIdMd5 from its media's table, then bumps both that media's
     * timestamp and the list timestamp so views of either list reload.
     */
    public void delDlBean(DlBean dlBean) {
        if (null != dlBean) {
            try {
                String tbName = dlBean.mediaIdMd5;
                synchronized (syncObj) {
                    mSQL.delete(tbName, COLUMN_URLID_Md5 + "='" + dlBean.urlIdMd5 + "'", null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mUtcMsMedias.put(dlBean.mediaIdMd5, System.currentTimeMillis());
            mUtcMsMedia = System.currentTimeMillis();
        }
    }

    /**
     * Closes the database and then its helper; any exception is swallowed.
     */
    public void close() {
        try {
            if (null != mInstance) {
                mSQL.close();
                dbh.close();
            }
        } catch (Exception e) {
        }
    }
}
