/*
 * Background step for a show_type 104 home column: it fetches the column's free play list and
 * caches it on the column itself.
 */
package com.hk.cydara.anywhere.home.adapter;

import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.freeApi.FreeDataRetryUtil;
import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class FreeItemLoader implements Func1 {
    final HomeAdapter adapter;
    final ColumnBean column;

    FreeItemLoader(HomeAdapter adapter, ColumnBean column) {
        this.adapter = adapter;
        this.column = column;
    }

    private List<FreeItemBean> loadFreeItems() {
        try {
            List<FreeItemBean> items;
            if (column.freeItemBeanList == null) {
                items = FreeDataRetryUtil.getPlayListWithRetry(column.category_id);
                // A null fetch is not cached, so the next bind of this column tries again; a
                // non-null list is reused by every later bind.
                if (items != null)
                    column.freeItemBeanList = items;
                
            }
            return column.freeItemBeanList;
        } catch (Exception ex) {
            ex.printStackTrace();
            // Failures yield an empty list rather than null, so FreeListLoadedAction still
            // installs an empty adapter.
            return new ArrayList(0);
        }
    }

    @Override
    public final Object call(Object obj) {
        return loadFreeItems();
    }
}
