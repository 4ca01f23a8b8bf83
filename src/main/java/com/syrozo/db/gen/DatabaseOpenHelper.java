/*
 * Concrete helper whose upgrade discards data: any schema version change drops DOWNLOAD_FILE and
 * recreates it empty through onCreate.
 */
package com.syrozo.db.gen;

import android.content.Context;
import android.util.Log;

public final class DatabaseOpenHelper extends BaseOpenHelper
{
  public DatabaseOpenHelper(Context context, String name)
  {
    super(context, name);
  }

  @Override
  public final void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion)
  {
    Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
    DownloadFileDao.dropTable(db);
    onCreate(db);
  }
}
