/*
 * Same shape as ItemListEvent, a stored play-record list reference, but a distinct type so the two
 * can be told apart.
 */
package com.hk.cydara.anywhere.event;

import com.base.cache.PlayRecord;

import java.util.List;

public final class ItemListRefreshEvent {
    public List<PlayRecord> items;

    public ItemListRefreshEvent(List<PlayRecord> record) {
        this.items = record;
    }

}
