/*
 * Takes a page of search results on the main thread, clears the loading flag, ends the pull
 * indicator and shows the results list.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import android.util.Log;
import android.view.View;

import com.cydara.v3.sdk.bps.search.SearchResultBean;

import rx.functions.Action1;

final class SearchResultConsumer implements Action1 {
    final VodSearchActivity activity;

    SearchResultConsumer(VodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object obj) {
        SearchResultBean resultBean = (SearchResultBean) obj;
        activity.loading = false;
        activity.pullToLoadView.setComplete();
        activity.hotSearchView.setVisibility(View.GONE);
        activity.historyView.setVisibility(View.GONE);
        activity.pullToLoadView.setVisibility(View.VISIBLE);
        // A null or empty reply clears the list only on page one; on a later page the list stays
        // and pageIndex does not advance.
        if (resultBean == null || resultBean.productBeanList.size() <= 0) {
            if (VodSearchActivity.pageIndex == 1) {
                activity.searchResultAdapter.setList(null);
            }
            return;
        }
        Log.i("pageIndex", "pageIndex " + VodSearchActivity.pageIndex);
        if (VodSearchActivity.pageIndex == 1) {
            activity.searchResultAdapter.setList(resultBean.productBeanList);
        } else {
            activity.searchResultAdapter.addList(resultBean.productBeanList);
        }
        // For example, page 1 replaces the list and sets pageIndex to 2, so the next loadMore
        // appends page 2.
        VodSearchActivity.pageIndex++;
    }
}
