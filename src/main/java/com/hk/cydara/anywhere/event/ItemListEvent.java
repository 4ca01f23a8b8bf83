/*
 * Wraps a list of play records as an event; the list reference is stored exactly as passed, not
 * copied.
 */
package com.hk.cydara.anywhere.event;

import com.base.cache.PlayRecord;

import java.util.List;

public final class ItemListEvent  {
    public List<PlayRecord> items;

    public ItemListEvent(List<PlayRecord> record) {
        this.items = record;
    }
}
