/*
 * Applies a fetched result page on the main thread, shows the result panel, and always ends the
 * pull view's loading state.
 */
package com.hk.cydara.anywhere.main.free.search;

import android.util.Log;
import android.view.View;

import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;

import java.util.List;

import rx.functions.Action1;

final class SearchResultAction implements Action1
{
    final FreezoneSearchActivity activity;

    SearchResultAction(FreezoneSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void call(Object o)
    {
        List<FreeItemBean> beans = (List<FreeItemBean>)o;
        activity.hotSearchView.setVisibility(View.GONE);
        activity.historyView.setVisibility(View.GONE);
        activity.pullToLoadView.setVisibility(View.VISIBLE);
        if (beans != null && beans.size() > 0)
        {
            Log.i("pageIndex","pageIndex "+FreezoneSearchActivity.pageIndex);
            // The first page replaces the list and later pages append: a page at index 0 sets the
            // items and moves pageIndex to 1, so the next loadMore appends page 1.
            if (FreezoneSearchActivity.pageIndex == 0)
                activity.resultAdapter.setItems(beans);
            else
                activity.resultAdapter.addItems(beans);
            FreezoneSearchActivity.pageIndex++;
        }
        else if (FreezoneSearchActivity.pageIndex == 0)
            activity.resultAdapter.setItems(beans);
        activity.pullToLoadView.setComplete();
    }
}
