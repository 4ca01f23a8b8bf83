/*
 * Reacts to each edit of the search box: empty text brings back the hot-search panel, while any
 * other text shows the history panel and fetches keyword suggestions for it. SuggestionLoader
 * loads them on the I/O thread and TopSearchConsumer puts them into the history list on the main
 * thread. The last suggestion request is kept so the next change can drop it.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class SearchTextWatcher implements TextWatcher {
    final VodSearchActivity activity;

    /**
     * The suggestion request started by the latest non-empty change; null until the first one.
     */
    private Subscription suggestSubscription;

    SearchTextWatcher(VodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // An empty box starts no request.
        if (charSequence.toString().length() == 0) {
            activity.clearButton.setVisibility(View.GONE);
            activity.hotSearchView.setVisibility(View.VISIBLE);
            activity.historyView.setVisibility(View.GONE);
            Log.i("HistoryView", "HistoryView GONE");
            activity.pullToLoadView.setVisibility(View.GONE);
            return;
        }
        activity.clearButton.setVisibility(View.VISIBLE);
        activity.hotSearchView.setVisibility(View.GONE);
        activity.pullToLoadView.setVisibility(View.GONE);
        activity.historyView.setVisibility(View.VISIBLE);
        // Each change starts its own request and drops the previous one, so only the reply for
        // the current text fills the list.
        if (suggestSubscription != null) {
            suggestSubscription.unsubscribe();
        }
        suggestSubscription = Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new SuggestionLoader(activity, charSequence.toString()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TopSearchConsumer(activity));
    }
}
