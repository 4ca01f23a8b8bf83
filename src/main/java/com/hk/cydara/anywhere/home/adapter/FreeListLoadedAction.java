/*
 * Main-thread step after FreeItemLoader. For a non-null list it builds a new FreeItemAdapter on
 * the home activity, sets it on the row's nested list and loads the items with the column's title.
 * An empty list still installs an empty adapter, and a null one leaves the row unchanged. The
 * holder must be a ColumnViewHolder.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.support.v7.widget.RecyclerView;

import com.cydara.v3.sdk.bps.column.ColumnBean;

import java.util.List;

import rx.functions.Action1;

final class FreeListLoadedAction implements Action1 {
    final HomeAdapter adapter;
    final RecyclerView.ViewHolder holder;
    final ColumnBean column;

    FreeListLoadedAction(HomeAdapter adapter, RecyclerView.ViewHolder holder, ColumnBean column) {
        this.adapter = adapter;
        this.holder = holder;
        this.column = column;
    }

    @Override
    public final void call(Object obj) {
        List contentItems = (List) obj;
        if (contentItems != null) {
            try {
                FreeItemAdapter freeItemAdapter = new FreeItemAdapter(adapter.activity);
                ((ColumnViewHolder) holder).recyclerView.setAdapter(freeItemAdapter);
                freeItemAdapter.setItems(contentItems, column.getTitle());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
