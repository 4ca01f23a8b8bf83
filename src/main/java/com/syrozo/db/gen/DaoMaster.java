package com.syrozo.db.gen;

import org.greenrobot.greendao.b_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class DaoMaster extends b_2
{
  /**
   * Registers DownloadFileDao so its config is in the map that newSession reads.
   */
  public DaoMaster(org.greenrobot.greendao.a.a db)
  {
    super(db);
    a(DownloadFileDao.class);
  }

  public final DaoSession newSession()
  {
	DaoSession session = new DaoSession(this.a, IdentityScopeType.Session, this.c);
    return session;
  }
}
