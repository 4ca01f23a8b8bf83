package com.hk.cydara.anywhere.event;

import com.base.db.DBBean;

import java.util.List;

/**
 * Carries the result of a database query, which may be null.
 */
public class QueryEvent {
    public List<DBBean> dbBeen ;

    public QueryEvent(List<DBBean> dbBeanList) {
        this.dbBeen = dbBeanList ;
    }
}
