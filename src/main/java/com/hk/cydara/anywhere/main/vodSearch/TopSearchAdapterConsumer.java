/*
 * Puts the top-search titles into the hot-search adapter on the main thread; TopSearchLoader
 * always hands it a list, empty after failed tries.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import java.util.List;

import rx.functions.Action1;

final class TopSearchAdapterConsumer implements Action1 {
    final VodSearchActivity activity;

    TopSearchAdapterConsumer(VodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object obj) {
        List<String> list = (List<String>) obj;
        if (list != null) {
            activity.hotSearchAdapter.setItems(list);
        }
    }
}
