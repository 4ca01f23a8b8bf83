/*
 * Starts a new search when Enter is released in the search box: it takes the trimmed text as the
 * word, resets paging to page one and shows the results list. For a non-empty word it also hides
 * the keyboard, saves the word and calls requestResults.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.base.cache.DbManager;

final class SearchKeyListener implements View.OnKeyListener {
    final VodSearchActivity activity;

    SearchKeyListener(VodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        InputMethodManager imm;
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            activity.searchWord = activity.searchEdit.getText().toString().trim() + "";
            VodSearchActivity.pageIndex = 1;
            // Called on the UI thread, so runOnUiThread runs this at once; the panels switch even
            // when the word is empty, leaving an empty results view.
            activity.runOnUiThread(new HideViewsRunnable(this));
            String keyword = activity.searchWord;
            if (!TextUtils.isEmpty(keyword)) {
                activity.hotSearchView.setVisibility(View.GONE);
                activity.historyView.setVisibility(View.GONE);
                activity.pullToLoadView.setVisibility(View.VISIBLE);
                imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
                DbManager.getInstance(activity).saveSearch(keyword);
                activity.searchWord = keyword;
                // A request still running, for an older word or page, is dropped.
                activity.requestResults();
            }
        }
        // false lets the key event go on to the view's own handling.
        return false;
    }
}
