/*
 * Forwards SwipeRefreshLayout's refresh gesture to LookbackFragment.refreshData.
 */
package com.hk.cydara.anywhere.main.home;

final class HomeRefreshForwarder implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
{
    final LookbackFragment owner;

    HomeRefreshForwarder(LookbackFragment lookbackfragment)
    {
        owner = lookbackfragment;
    }

    @Override
    public final void onRefresh()
    {
        owner.refreshData();
    }
}
