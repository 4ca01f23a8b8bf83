/*
 * Receives ColumnsBuilderFunc's list on the main thread. A non-empty list replaces the fragment's
 * columns in place and goes to the adapter, while a null or empty list keeps the old columns.
 * Either way, it then starts the floating ad load and ends the pull state.
 */
package com.hk.cydara.anywhere.main.home;

import java.util.List;

import rx.functions.Action1;

final class ColumnsSubscriber
    implements Action1
{
    final HomeFragment owner;

    ColumnsSubscriber(HomeFragment homefragment)
    {
        owner = homefragment;
    }

    @Override
    public final void call(Object obj)
    {
        List list = (List)obj;
        if (list != null && list.size() > 0)
        {
            owner.columns.clear();
            owner.columns.addAll(list);
            owner.adapter.setColumns(owner.columns);
        }
        owner.loadFloatingAd();
        owner.pullToLoadView.setComplete();
    }
}
