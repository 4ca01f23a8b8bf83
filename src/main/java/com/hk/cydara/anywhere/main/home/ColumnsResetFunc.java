/*
 * Map step of HomeFragment.refreshColumns, run on the io scheduler. It ignores its input, sets
 * newRequest on every column in the fragment's list, clears each column's cached adView, and
 * returns null to ColumnsRefreshSubscriber.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.bps.column.ColumnBean;

import java.util.Iterator;

import rx.functions.Func1;

final class ColumnsResetFunc
    implements Func1
{
    final HomeFragment owner;

    ColumnsResetFunc(HomeFragment homefragment)
    {
        owner = homefragment;
    }

    @Override
    public final Object call(Object obj)
    {
        if (owner.columns != null)
        {
            // Mark every column for a fresh request and drop its cached ad view
            ColumnBean columnbean;
            // The iterator is kept in the obj parameter. adView is nulled in the loop update,
            // after newRequest is set for the same column.
            for (obj = owner.columns.iterator(); ((Iterator) (obj)).hasNext(); columnbean.adView = null)
            {
                columnbean = (ColumnBean)((Iterator) (obj)).next();
                columnbean.newRequest = true;
            }

        }
        return null;
    }
}
