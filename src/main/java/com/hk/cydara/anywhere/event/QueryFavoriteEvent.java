/*
 * Holds a PlayRecord list in dbBeen, keeping the constructor's list reference rather than copying
 * it.
 */
package com.hk.cydara.anywhere.event;

import com.base.cache.PlayRecord;

import java.util.List;

public class QueryFavoriteEvent {

    public List<PlayRecord> dbBeen ;

    public QueryFavoriteEvent(List<PlayRecord> dbBeanList) {
        this.dbBeen = dbBeanList ;
    }
}
