/*
 * Opens the database at DaoMaster.SCHEMA_VERSION and, when the file is first created, builds the
 * DOWNLOAD_FILE table; handling of version changes is left to subclasses.
 */
package com.syrozo.db.gen;

import android.content.Context;
import android.util.Log;

public abstract class BaseOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper
{
  public BaseOpenHelper(Context context, String name)
  {
    super(context, name, DaoMaster.SCHEMA_VERSION);
  }

  @Override
  public final void onCreate(org.greenrobot.greendao.database.Database db)
  {
    Log.i("greenDAO", "Creating tables for schema version 1");
    DownloadFileDao.createTable(db);
  }
}
