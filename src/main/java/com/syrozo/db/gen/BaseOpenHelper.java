package com.syrozo.db.gen;

import android.content.Context;
import android.util.Log;

public abstract class BaseOpenHelper extends org.greenrobot.greendao.a.b
{
  public BaseOpenHelper(Context context, String name)
  {
    super(context, name);
  }

  /**
   * Runs on first creation and again after an upgrade drop.
   */
  @Override
  public final void a(org.greenrobot.greendao.a.a db)
  {
    Log.i("greenDAO", "Creating tables for schema version 1");
    DownloadFileDao.createTable(db);
  }
}
