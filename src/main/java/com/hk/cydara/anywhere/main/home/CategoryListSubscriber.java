/*
 * Main-thread callback that passes a loaded list, with the index it was created with, to
 * LookbackFragment's listView through b. It does nothing while listView is null.
 */
package com.hk.cydara.anywhere.main.home;

import java.util.List;

import rx.functions.Action1;

final class CategoryListSubscriber
    implements Action1
{
    final LookbackFragment owner;
    final int index;

    CategoryListSubscriber(LookbackFragment lookbackfragment, int i)
    {
        owner = lookbackfragment;
        index = i;
    }

    @Override
    public final void call(Object obj)
    {
        List list = (List)obj;
        if (owner.listView != null)
        {
            owner.listView.b(index, list);
        }
    }
}
