/*
 * Puts suggestion keys into the history adapter with mode 1 on the main thread; a null list leaves
 * the older entries shown.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import java.util.List;

import rx.functions.Action1;

final class TopSearchConsumer implements Action1 {
    final VodSearchActivity activity;

    TopSearchConsumer(VodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object obj) {
        List<String> list = (List<String>) obj;
        if (list != null) {
            activity.historyAdapter.setList(1, list);
        }
    }
}
