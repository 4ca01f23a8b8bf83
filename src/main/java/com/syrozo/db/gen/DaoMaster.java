/*
 * Registers the single DAO class against an open database, so its config enters the shared map,
 * and hands out sessions built from that map.
 */
package com.syrozo.db.gen;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public final class DaoMaster extends AbstractDaoMaster
{
  public static final int SCHEMA_VERSION = 1;

  public DaoMaster(org.greenrobot.greendao.database.Database db)
  {
    super(db, SCHEMA_VERSION);
    registerDaoClass(DownloadFileDao.class);
  }

  public final DaoSession newSession()
  {
	// The default Session scope caches loaded entities per session, so loading the same row id
	// twice returns the same object within it.
	DaoSession session = new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    return session;
  }

  public final DaoSession newSession(IdentityScopeType type)
  {
    return new DaoSession(this.db, type, this.daoConfigMap);
  }
}
