/*
 * Holds the DownloadFileDao for one session, built from a copy of the master's config for that
 * DAO.
 */
package com.syrozo.db.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.syrozo.db.DownloadFile;

public final class DaoSession extends AbstractDaoSession
{
  private final DaoConfig config;
  private final DownloadFileDao downloadFileDao;

  public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap)
  {
    super(db);

	// Cloning keeps the identity scope set on the next line private to this session instead of
	// shared through the master's map.
	this.config = daoConfigMap.get(DownloadFileDao.class).clone();
    this.config.initIdentityScope(type);

    this.downloadFileDao = new DownloadFileDao(this.config, this);

    // Mapping the entity class lets session-level calls that take a DownloadFile find this DAO.
    registerDao(DownloadFile.class, this.downloadFileDao);
  }

  public final DownloadFileDao getDownloadFileDao()
  {
	  DownloadFileDao dao = this.downloadFileDao;
	  return dao;
  }
}
