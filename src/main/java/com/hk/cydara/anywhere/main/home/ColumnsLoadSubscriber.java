/*
 * Main-thread callback that applies loaded columns to LookbackFragment. For a non-empty list, each
 * column goes to the listData entry at the same index, then listData is handed to listView and
 * g(0) is called. The swipe refresh indicator is stopped even for a null or empty list.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.bps.column.ColumnBean;

import java.util.List;

import rx.functions.Action1;

final class ColumnsLoadSubscriber implements Action1
{
    final LookbackFragment owner;

    ColumnsLoadSubscriber(LookbackFragment lookbackfragment)
    {
        owner = lookbackfragment;
    }

    @Override
    public final void call(Object obj)
    {
        List list = (List) obj;
        if (list != null && list.size() > 0)
        {
            for (int i = 0; i < list.size(); i++)
            {
                // Needs listData to hold at least as many entries as the list has columns.
                owner.listData.a(i).a((ColumnBean) list.get(i));
            }

            owner.listView.a(owner.listData);
            if (list.size() > 0)
            {
                owner.listView.g(0);
            }
        }
        owner.swipeRefresh.setRefreshing(false);
    }
}
