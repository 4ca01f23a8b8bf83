/*
 * Connects pull gestures to paging: refresh and load-more both request the page the activity's
 * counter names. It reports that it is never loading and that items are never exhausted.
 */
package com.hk.cydara.anywhere.main.hunter;

final class PullLoadCallback implements com.evnefen.widget.PullCallback {
    final HunterActivity activity;

    PullLoadCallback(HunterActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final void loadMore() {
        activity.loadGourmets(activity.page);
    }

    @Override
    public final void refresh() {
        activity.loadGourmets(activity.page);
    }

    @Override
    public final boolean isLoading() {
        return false;
    }

    @Override
    public final boolean hasLoadedAllItems() {
        return false;
    }
}
