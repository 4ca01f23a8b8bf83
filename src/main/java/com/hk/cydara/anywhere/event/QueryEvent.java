/*
 * Carries a list of PlayRecord entries in dbBeen; the constructor stores the reference, not a
 * copy.
 */
package com.hk.cydara.anywhere.event;

import com.base.cache.PlayRecord;

import java.util.List;

public class QueryEvent {
    public List<PlayRecord> dbBeen ;

    public QueryEvent(List<PlayRecord> dbBeanList) {
        this.dbBeen = dbBeanList ;
    }
}
