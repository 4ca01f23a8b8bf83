/*
 * Reacts to each change of the search text: empty text shows the hot list and hides the clear
 * button, while any other text shows the clear button and the history panel and fetches
 * suggestions for that text in the background.
 */
package com.hk.cydara.anywhere.main.free.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class SearchTextWatcher implements TextWatcher
{
    final FreezoneSearchActivity activity;

    /**
     * The request started by the latest change; kept so the next change can cancel it before its
     * reply arrives.
     */
    private Subscription suggestSubscription;

    SearchTextWatcher(FreezoneSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Empty text also follows the clear button's setText(""), so clearing returns to the hot
        // list.
        if (s.toString().length() == 0)
        {
            activity.clearView.setVisibility(View.GONE);
            activity.hotSearchView.setVisibility(View.VISIBLE);
            activity.historyView.setVisibility(View.GONE);
            activity.pullToLoadView.setVisibility(View.GONE);
        }
        else
        {
            activity.clearView.setVisibility(View.VISIBLE);
            activity.hotSearchView.setVisibility(View.GONE);
            activity.pullToLoadView.setVisibility(View.GONE);
            activity.historyView.setVisibility(View.VISIBLE);
            // Each keystroke starts its own request and drops the previous one, so only the reply
            // for the current text fills the list.
            if (suggestSubscription != null)
            {
                suggestSubscription.unsubscribe();
            }
            // s is turned into a String here, so the request searches the text as it was at this
            // change even if the field changes later.
            suggestSubscription = Observable.just(0).subscribeOn(Schedulers.io()).map(new SearchSuggestFunc(activity, s.toString())).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(new HistoryLoadAction(activity));
        }
    }

    @Override
    public final void afterTextChanged(Editable s)
    {

    }
}
