package com.hk.cydara.anywhere.event;

import com.base.db.DBBean;

import java.util.List;

/**
 * Carries favorite records from the database, which may be null.
 */
public class QueryFavoriteEvent {

    public List<DBBean> dbBeen ;

    public QueryFavoriteEvent(List<DBBean> dbBeanList) {
        this.dbBeen = dbBeanList ;
    }
}
