/*
 * When a hot title is picked, makes it the keyword, writes it into the search field, which fires
 * SearchTextWatcher, and then starts a result load through initLoad.
 */
package com.hk.cydara.anywhere.main.free.search;

import com.hk.cydara.anywhere.main.free.search.adapter.HotItemListener;

final class HotItemClickListener implements HotItemListener
{
    final FreezoneSearchActivity activity;

    HotItemClickListener(FreezoneSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(String title)
    {
        activity.keyword = title;
        activity.searchEdit.setText(activity.keyword);
        activity.pullToLoadView.initLoad();
    }
}
