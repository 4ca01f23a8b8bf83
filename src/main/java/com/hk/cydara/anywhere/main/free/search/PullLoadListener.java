/*
 * Callback for the pull view: refresh and loadMore each show the result panel, hide the keyboard,
 * save the keyword through DbManager and fetch a page on an IO thread that SearchResultAction
 * applies on the main thread. They differ only in that refresh resets pageIndex to 0 first, so its
 * result replaces the list instead of being appended. Nothing runs while keyword is empty.
 */
package com.hk.cydara.anywhere.main.free.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.base.cache.DbManager;
import com.evnefen.widget.PullCallback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class PullLoadListener implements PullCallback
{
    final FreezoneSearchActivity activity;

    PullLoadListener(FreezoneSearchActivity activity)
    {
        this.activity = activity;
    }

    // loads the next page for the current keyword
    @Override
    public final void loadMore()
    {
        String keyword = activity.keyword;
        if (!TextUtils.isEmpty(keyword))
        {
            activity.hotSearchView.setVisibility(View.GONE);
            activity.historyView.setVisibility(View.GONE);
            activity.pullToLoadView.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            // Runs on every page request, so the same keyword reaches saveFreeSearch once per
            // page.
            DbManager.getInstance(activity).saveFreeSearch(keyword);
            if (activity.keyword != null)
            {
                activity.lastKeyword = activity.keyword;
                // SearchPageFunc reads keyword and pageIndex when it runs on the IO thread, not
                // when this line runs.
                Observable.just(0).subscribeOn(Schedulers.io()).map(
                        new SearchPageFunc(activity)).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new SearchResultAction(activity));
            }
        }
    }

    @Override
    public final boolean isLoading()
    {
        // Always false; no load state is kept here.
        return false;
    }

    @Override
    public final boolean hasLoadedAllItems()
    {
        // Always false, so this callback never reports that all pages are loaded.
        return false;
    }

    // loads the current keyword again from the first page
    @Override
    public final void refresh()
    {
        // Reset before the fetch so SearchPageFunc asks for the first page and SearchResultAction
        // replaces, rather than appends to, the list.
        FreezoneSearchActivity.pageIndex = 0;
        String keyword = activity.keyword;
        if (!TextUtils.isEmpty(keyword))
        {
            activity.hotSearchView.setVisibility(View.GONE);
            activity.historyView.setVisibility(View.GONE);
            activity.pullToLoadView.setVisibility(View.VISIBLE);

            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            DbManager.getInstance(activity).saveFreeSearch(keyword);
            if (activity.keyword != null)
            {
                activity.lastKeyword = activity.keyword;
                Observable.just(0).subscribeOn(Schedulers.io()).map(
                        new SearchPageFunc(activity)).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        new SearchResultAction(activity));
            }
        }
    }
}
