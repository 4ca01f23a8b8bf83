/*
 * Last main-thread step of HomeFragment.refreshColumns. It clears isColumnsLoading so another
 * refresh may start, then rebinds the adapter to the reset columns when both exist.
 */
package com.hk.cydara.anywhere.main.home;

import rx.functions.Action1;

final class ColumnsRefreshSubscriber
    implements Action1<Object>
{
    final HomeFragment owner;

    ColumnsRefreshSubscriber(HomeFragment homefragment)
    {
        owner = homefragment;
    }

    @Override
    public final void call(Object obj)
    {
        owner.isColumnsLoading = false;
        if (owner.adapter != null && owner.columns != null)
        {
            owner.adapter.setColumns(owner.columns);
        }
    }
}
