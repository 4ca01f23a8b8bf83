package com.syrozo.db.gen;

import java.util.Map;

import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.syrozo.db.DownloadFile;

public final class DaoSession extends c_2
{
  private final org.greenrobot.greendao.b.a config;
  private final DownloadFileDao downloadFileDao;

  /**
   * Builds a session-scoped DAO from a copy of the registered config. The map must already hold
   * DownloadFileDao, or the get returns null and the call fails.
   */
  public DaoSession(org.greenrobot.greendao.a.a db, IdentityScopeType type, Map<Class<? extends a_2<?, ?>>, org.greenrobot.greendao.b.a> daoConfigMap)
  {
    super(db);

	this.config = daoConfigMap.get(DownloadFileDao.class).a();
    this.config.a(type);

    this.downloadFileDao = new DownloadFileDao(this.config, this);

    // Registers the DAO for the entity class so session-level calls can find it.
    a(DownloadFile.class, this.downloadFileDao);
  }

  public final DownloadFileDao getDownloadFileDao()
  {
	  DownloadFileDao dao = this.downloadFileDao;
	  return dao;
  }
}
