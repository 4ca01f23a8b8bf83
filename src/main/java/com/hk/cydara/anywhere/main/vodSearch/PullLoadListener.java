/*
 * Answers the pull view's callbacks: pulling down restarts the search at page one, and reaching
 * the end asks for the next page. Both paths show the results list, hide the keyboard, save the
 * word via DbManager and call requestResults, which reads searchWord and the static pageIndex. An
 * empty word does nothing.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.base.cache.DbManager;
import com.evnefen.widget.PullCallback;

final class PullLoadListener implements PullCallback {
    final VodSearchActivity activity;

    PullLoadListener(VodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void loadMore() {
        String keyword = activity.searchWord;
        if (!TextUtils.isEmpty(keyword)) {
            activity.hotSearchView.setVisibility(View.GONE);
            activity.historyView.setVisibility(View.GONE);
            activity.pullToLoadView.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            DbManager.getInstance(activity).saveSearch(keyword);
            activity.searchWord = keyword;
            // pageIndex was already advanced by SearchResultConsumer, so this fetches the next
            // page; while a request runs, loading is true and the scroll is ignored.
            if (!activity.loading) {
                activity.requestResults();
            }
        }
    }

    @Override
    public final void refresh() {
        // Reset even when the word is empty, so the next search starts on page one.
        VodSearchActivity.pageIndex = 1;
        String keyword = activity.searchWord;
        if (!TextUtils.isEmpty(keyword)) {
            activity.hotSearchView.setVisibility(View.GONE);
            activity.historyView.setVisibility(View.GONE);
            activity.pullToLoadView.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            DbManager.getInstance(activity).saveSearch(keyword);
            activity.searchWord = keyword;
            // A running request, such as a later page, is dropped, as a new word drops it.
            activity.requestResults();
        }
    }

    @Override
    public final boolean isLoading() {
        // Always false; overlapping page requests are held back by the activity's loading flag in
        // loadMore instead.
        return false;
    }

    @Override
    public final boolean hasLoadedAllItems() {
        return false;
    }
}
