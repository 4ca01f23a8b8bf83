/*
 * Creates and rebuilds the SQLite schema for the local cache. It has three tables with the same
 * product columns (favorite_vod, favorite_live, play), two search-history tables (search,
 * free_search), and a set of ad column names. onCreate builds the tables in a fresh database.
 * onUpgrade and onDowngrade drop and recreate the product tables and search, so their rows are
 * lost on any version change, while free_search is only ever created if absent.
 */
package com.base.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class DbHelper extends SQLiteOpenHelper {

    /**
     * Table names as stored in the database file; changing one without a version change points
     * queries at a table that existing installs do not have.
     */
    public static final String TABLE_FAVORITE_VOD = "favorite_vod";
    public static final String TABLE_FAVORITE_LIVE = "favorite_live";
    public static final String TABLE_PLAY = "play";
    public static final String TABLE_SEARCH = "search";
    public static final String TABLE_SEARCH_FREE = "free_search";

    /**
     * Columns shared by favorite_vod, favorite_live and play. All three tables are created with
     * this same list, with id as a text primary key.
     */
    public static final String TABLE_PRODUCT_ID = "id";
    public static final String TABLE_PRODUCT_MEDIA_ID = "media_id";
    public static final String TABLE_PRODUCT_PID = "pid";
    public static final String TABLE_PRODUCT_COLUMN_ID = "column_id";
    public static final String TABLE_PRODUCT_IMAGE = "image";
    /**
     * The stored spelling is thumnail, and the constant must keep it to match tables already on
     * devices.
     */
    public static final String TABLE_PRODUCT_THUMBNAIL = "thumnail";
    public static final String TABLE_PRODUCT_TITLE = "title";
    public static final String TABLE_PRODUCT_META = "meta";
    public static final String TABLE_PRODUCT_SERIAL_NUM = "serial_num";
    /**
     * This save_time is the same string as the search and ad save-time constants, so one column
     * name serves every table.
     */
    public static final String TABLE_PRODUCT_SAVE_TIME = "save_time";
    public static final String TABLE_PRODUCT_LAST_POS = "last_pos";
    public static final String TABLE_PRODUCT_DURATION = "duration";

    /**
     * Columns of search and free_search; id is their primary key and is the same string as the
     * product id column.
     */
    public static final String TABLE_SEARCH_KEY = "key";
    public static final String TABLE_SEARCH_ID = "id";
    public static final String TABLE_SEARCH_TIME = "save_time";

    /**
     * Ad column names, kept exactly as the strings used in the create statement.
     */
    public static final String TABLE_AD_CREATIVE_ID = "ad_id";
    public static final String TABLE_AD_TYPE = "tty";
    public static final String TABLE_AD_TARGET_ID = "tid";
    public static final String TABLE_AD_URL = "uid";
    public static final String TABLE_AD_AREA_LIST = "area";
    public static final String TABLE_AD_STATS_REQUEST = "request";
    public static final String TABLE_AD_STATS_IMPRESS = "impression";
    public static final String TABLE_AD_STATS_DISPLAY = "display";
    public static final String TABLE_AD_STATS_CLICK = "click";
    public static final String TABLE_AD_DESCRIPITION = "description";
    public static final String TABLE_AD_START_TIME = "sutc";
    public static final String TABLE_AD_END_TIME = "eutc";
    public static final String TABLE_AD_SAVE_TIME = "save_time";



    /**
     * A null factory gives SQLite's default cursors. name is the database file, and version
     * decides which of onCreate, onUpgrade or onDowngrade runs on first open.
     */
    public DbHelper(Context context, String name, int version) {
        super(context,name,null,version);
    }

    /**
     * SQLiteOpenHelper calls this when the stored version is higher than the requested one; its
     * default implementation throws, and the database would not open. Here the product tables and
     * search are dropped and recreated empty, while free_search and any other table are left as
     * they are. Example: a database at version 4 opened with version 3 loses all favorites, play
     * history and search history.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("DBHelper", "onDowngrade old version  = " + oldVersion + " new version = " +  newVersion);
        if (oldVersion != newVersion) {
            // Each drop and each create sits in its own try. A missing table, which makes the drop
            // fail with no such table, does not stop the matching create or the later tables.
            try {
                db.execSQL("drop table "+TABLE_FAVORITE_VOD);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The column list matches onCreate. If the drop above failed while the table still
                // exists, if not exists turns this into a no-op and the old table keeps its rows.
                db.execSQL("create table if not exists "+TABLE_FAVORITE_VOD+"("
                    + TABLE_PRODUCT_ID+" varchar(50) not null primary key, "
                    + TABLE_PRODUCT_MEDIA_ID+" varchar(50),"
                    + TABLE_PRODUCT_PID+" varchar(50), "
                    + TABLE_PRODUCT_COLUMN_ID+" integer(1), "
                    + TABLE_PRODUCT_IMAGE+" varchar(300), "
                    + TABLE_PRODUCT_THUMBNAIL+" varchar(300), "
                    + TABLE_PRODUCT_TITLE+" varchar(100), "
                    + TABLE_PRODUCT_SERIAL_NUM+" long(1), "
                    + TABLE_PRODUCT_META+" smallint(1), "
                    + TABLE_PRODUCT_SAVE_TIME+" long(1), "
                    + TABLE_PRODUCT_LAST_POS+" integer(1), "
                    + TABLE_PRODUCT_DURATION+" integer(1))");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("drop table "+TABLE_FAVORITE_LIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("create table if not exists "+TABLE_FAVORITE_LIVE+"("
                     + TABLE_PRODUCT_ID+" varchar(50) not null primary key, "
                     + TABLE_PRODUCT_MEDIA_ID+" varchar(50),"
                     + TABLE_PRODUCT_PID+" varchar(50), "
                     + TABLE_PRODUCT_COLUMN_ID+" integer(1), "
                     + TABLE_PRODUCT_IMAGE+" varchar(300), "
                     + TABLE_PRODUCT_THUMBNAIL+" varchar(300), "
                     + TABLE_PRODUCT_TITLE+" varchar(100), "
                     + TABLE_PRODUCT_SERIAL_NUM+" long(1), "
                     + TABLE_PRODUCT_META+" smallint(1), "
                     + TABLE_PRODUCT_SAVE_TIME+" long(1), "
                     + TABLE_PRODUCT_LAST_POS+" integer(1), "
                     + TABLE_PRODUCT_DURATION+" integer(1))");
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("drop table "+TABLE_PLAY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("create table if not exists "+TABLE_PLAY+"("
                        + TABLE_PRODUCT_ID+" varchar(50) not null primary key, "
                        + TABLE_PRODUCT_MEDIA_ID+" varchar(50),"
                        + TABLE_PRODUCT_PID+" varchar(50), "
                        + TABLE_PRODUCT_COLUMN_ID+" integer(1), "
                        + TABLE_PRODUCT_IMAGE+" varchar(300), "
                        + TABLE_PRODUCT_THUMBNAIL+" varchar(300), "
                        + TABLE_PRODUCT_TITLE+" varchar(100), "
                        + TABLE_PRODUCT_SERIAL_NUM+" long(1), "
                        + TABLE_PRODUCT_META+" smallint(1), "
                        + TABLE_PRODUCT_SAVE_TIME+" long(1), "
                        + TABLE_PRODUCT_LAST_POS+" integer(1), "
                        + TABLE_PRODUCT_DURATION+" integer(1))");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("drop table "+TABLE_SEARCH);
            } catch(Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("create table if not exists "+TABLE_SEARCH+"("
                        +TABLE_SEARCH_ID+" varchar(50) not null primary key, "
                        +TABLE_SEARCH_KEY+" varchar(50), "
                        +TABLE_SEARCH_TIME+" long(1))");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }



    }

    /**
     * Runs when the requested version is higher than the stored one, inside the transaction
     * SQLiteOpenHelper opens for version changes. The new version is written after this returns,
     * so a statement whose exception is caught here still counts as upgraded. Every product table
     * and search are dropped and recreated empty on each upgrade, whatever the gap between
     * versions.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("DBHelper", "onUpgrade old version  = " + oldVersion + " new version = " +  newVersion);

        // Example: going from version 2 to 3, favorite_vod, favorite_live, play and search lose
        // their rows, and free_search keeps its rows if it already exists.
        if (oldVersion < newVersion) {
            try {
                db.execSQL("drop table "+TABLE_FAVORITE_VOD);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("create table if not exists "+TABLE_FAVORITE_VOD+"("
                        + TABLE_PRODUCT_ID+" varchar(50) not null primary key, "
                        + TABLE_PRODUCT_MEDIA_ID+" varchar(50),"
                        + TABLE_PRODUCT_PID+" varchar(50), "
                        + TABLE_PRODUCT_COLUMN_ID+" integer(1), "
                        + TABLE_PRODUCT_IMAGE+" varchar(300), "
                        + TABLE_PRODUCT_THUMBNAIL+" varchar(300), "
                        + TABLE_PRODUCT_TITLE+" varchar(100), "
                        + TABLE_PRODUCT_SERIAL_NUM+" long(1), "
                        + TABLE_PRODUCT_META+" smallint(1), "
                        + TABLE_PRODUCT_SAVE_TIME+" long(1), "
                        + TABLE_PRODUCT_LAST_POS+" integer(1), "
                        + TABLE_PRODUCT_DURATION+" integer(1))");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("drop table "+TABLE_FAVORITE_LIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("create table if not exists "+TABLE_FAVORITE_LIVE+"("
                        + TABLE_PRODUCT_ID+" varchar(50) not null primary key, "
                        + TABLE_PRODUCT_MEDIA_ID+" varchar(50),"
                        + TABLE_PRODUCT_PID+" varchar(50), "
                        + TABLE_PRODUCT_COLUMN_ID+" integer(1), "
                        + TABLE_PRODUCT_IMAGE+" varchar(300), "
                        + TABLE_PRODUCT_THUMBNAIL+" varchar(300), "
                        + TABLE_PRODUCT_TITLE+" varchar(100), "
                        + TABLE_PRODUCT_SERIAL_NUM+" long(1), "
                        + TABLE_PRODUCT_META+" smallint(1), "
                        + TABLE_PRODUCT_SAVE_TIME+" long(1), "
                        + TABLE_PRODUCT_LAST_POS+" integer(1), "
                        + TABLE_PRODUCT_DURATION+" integer(1))");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("drop table "+TABLE_PLAY);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                db.execSQL("create table if not exists "+TABLE_PLAY+"("
                        + TABLE_PRODUCT_ID+" varchar(50) not null primary key, "
                        + TABLE_PRODUCT_MEDIA_ID+" varchar(50), "
                        + TABLE_PRODUCT_PID+" varchar(50),"
                        + TABLE_PRODUCT_COLUMN_ID+" integer(1), "
                        + TABLE_PRODUCT_IMAGE+" varchar(300), "
                        + TABLE_PRODUCT_THUMBNAIL+" varchar(300), "
                        + TABLE_PRODUCT_TITLE+" varchar(100), "
                        + TABLE_PRODUCT_SERIAL_NUM+" long(1), "
                        + TABLE_PRODUCT_META+" smallint(1), "
                        + TABLE_PRODUCT_SAVE_TIME+" long(1), "
                        + TABLE_PRODUCT_LAST_POS+" integer(1), "
                        + TABLE_PRODUCT_DURATION+" integer(1))");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                db.execSQL("drop table "+TABLE_SEARCH);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The rebuilt search table has the same three columns as the one from onCreate, so
                // upgraded and fresh databases end with the same search schema.
                db.execSQL("create table if not exists "+TABLE_SEARCH+"("
                        +TABLE_SEARCH_ID+" varchar(50) not null primary key, "
                        +TABLE_SEARCH_KEY+" varchar(50), "
                        +TABLE_SEARCH_TIME+" long(1))");
            } catch (Exception e) {
                e.printStackTrace();
            }


            // free_search is never dropped here, so its history survives upgrades; if not exists
            // creates it only in databases that lack it.
            try {

                db.execSQL("create table if not exists "+TABLE_SEARCH_FREE+"("
                        +TABLE_SEARCH_ID+" varchar(50) not null primary key, "
                        +TABLE_SEARCH_KEY+" varchar(50), "
                        +TABLE_SEARCH_TIME+" long(1))");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Called once for a new database file. All statements share one try, so if one throws, the
     * statements after it do not run and the exception is only printed.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        Log.i("DBHelper", "onCreate create table");
        try {
            // SQLite ignores the sizes in parentheses: varchar(50) gets text affinity with no
            // length limit, integer(1) and smallint(1) get integer affinity, and long(1), which
            // matches no affinity keyword, gets numeric affinity. Example: a 300-character title
            // is stored whole in title varchar(100).
            db.execSQL("create table if not exists "+TABLE_FAVORITE_VOD+"("
                    + TABLE_PRODUCT_ID+" varchar(50) not null primary key, "
                    + TABLE_PRODUCT_MEDIA_ID+" varchar(50), "
                    + TABLE_PRODUCT_PID+" varchar(50), "
                    + TABLE_PRODUCT_COLUMN_ID+" integer(1), "
                    + TABLE_PRODUCT_IMAGE+" varchar(300), "
                    + TABLE_PRODUCT_THUMBNAIL+" varchar(300), "
                    + TABLE_PRODUCT_TITLE+" varchar(100), "
                    + TABLE_PRODUCT_SERIAL_NUM+" long(1), "
                    + TABLE_PRODUCT_META+" smallint(1), "
                    + TABLE_PRODUCT_SAVE_TIME+" long(1), "
                    + TABLE_PRODUCT_LAST_POS+" integer(1), "
                    + TABLE_PRODUCT_DURATION+" integer(1))");
            db.execSQL("create table if not exists "+TABLE_FAVORITE_LIVE+"("
                    + TABLE_PRODUCT_ID+" varchar(50) not null primary key, "
                    + TABLE_PRODUCT_MEDIA_ID+" varchar(50),"
                    + TABLE_PRODUCT_PID+" varchar(50),  "
                    + TABLE_PRODUCT_COLUMN_ID+" integer(1), "
                    + TABLE_PRODUCT_IMAGE+" varchar(300), "
                    + TABLE_PRODUCT_THUMBNAIL+" varchar(300), "
                    + TABLE_PRODUCT_TITLE+" varchar(100), "
                    + TABLE_PRODUCT_SERIAL_NUM+" long(1), "
                    + TABLE_PRODUCT_META+" smallint(1), "
                    + TABLE_PRODUCT_SAVE_TIME+" long(1), "
                    + TABLE_PRODUCT_LAST_POS+" integer(1), "
                    + TABLE_PRODUCT_DURATION+" integer(1))");
             db.execSQL("create table if not exists "+TABLE_PLAY+"("
                     + TABLE_PRODUCT_ID+" varchar(50) not null primary key, "
                     + TABLE_PRODUCT_MEDIA_ID+" varchar(50),"
                     + TABLE_PRODUCT_PID+" varchar(50),  "
                     + TABLE_PRODUCT_COLUMN_ID+" integer(1), "
                     + TABLE_PRODUCT_IMAGE+" varchar(300), "
                     + TABLE_PRODUCT_THUMBNAIL+" varchar(300), "
                     + TABLE_PRODUCT_TITLE+" varchar(100), "
                     + TABLE_PRODUCT_SERIAL_NUM+" long(1),"
                     + TABLE_PRODUCT_META+" smallint(1), "
                     + TABLE_PRODUCT_SAVE_TIME+" long(1), "
                     + TABLE_PRODUCT_LAST_POS+" integer(1), "
                     + TABLE_PRODUCT_DURATION+" integer(1)) ");
            // search stores id as a text primary key along with key and save_time; a plain insert
            // with an id that is already present fails on the primary key.
            db.execSQL("create table if not exists "+TABLE_SEARCH+"("
                    +TABLE_SEARCH_ID+" varchar(50) not null primary key, "
                    +TABLE_SEARCH_KEY+" varchar(50), "
                    +TABLE_SEARCH_TIME+" long(1))");
            db.execSQL("create table if not exists "+TABLE_SEARCH+"("
                    +TABLE_AD_CREATIVE_ID+" long(1) not null primary key, "
                    +TABLE_AD_TYPE+" integer(1), "
                    +TABLE_AD_TARGET_ID+" varchar(50), "
                    +TABLE_AD_URL+" varchar(50), "
                    +TABLE_AD_AREA_LIST+" varchar(50), "
                    +TABLE_AD_STATS_REQUEST+" integer(1), "
                    +TABLE_AD_STATS_IMPRESS+" integer(1), "
                    +TABLE_AD_STATS_DISPLAY+" integer(1),"
                    +TABLE_AD_STATS_CLICK+" integer(1), "
                    +TABLE_AD_DESCRIPITION+" varchar(50), "
                    +TABLE_AD_START_TIME+" long(1), "
                    +TABLE_AD_END_TIME+" long(1),"
                    +TABLE_AD_SAVE_TIME+" long(1))");
            // free_search has the same three columns as search and is also the table that
            // onUpgrade creates when it is absent.
            db.execSQL("create table if not exists "+TABLE_SEARCH_FREE+"("
                    +TABLE_SEARCH_ID+" varchar(50) not null primary key, "
                    +TABLE_SEARCH_KEY+" varchar(50), "
                    +TABLE_SEARCH_TIME+" long(1))");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
