/*
 * PullCallback for HomeFragment's pull view. A refresh reloads the columns through loadColumns.
 * loadMore is empty, since the fragment turns load-more off. It always reports that it is not
 * loading and that not all items are loaded.
 */
package com.hk.cydara.anywhere.main.home;

final class HomePullToLoadListener
    implements com.evnefen.widget.PullCallback
{
    final HomeFragment owner;

    HomePullToLoadListener(HomeFragment homefragment)
    {
        owner = homefragment;
    }

    @Override
    public final void loadMore()
    {
    }

    @Override
    public final void refresh()
    {
        owner.loadColumns();
    }

    @Override
    public final boolean isLoading()
    {
        return false;
    }

    @Override
    public final boolean hasLoadedAllItems()
    {
        return false;
    }
}
