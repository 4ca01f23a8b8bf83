/*
 * Forwards SwipeRefreshLayout refresh events to the owner's current PullCallback, read afresh at
 * each event, and does nothing while that callback is null.
 */
package com.evnefen.widget;

import android.support.v4.widget.SwipeRefreshLayout;

final class RefreshRelay implements SwipeRefreshLayout.OnRefreshListener {
    final PullToLoadView view;
    RefreshRelay(PullToLoadView view) {
        this.view = view;
    }

    @Override
    public final void onRefresh() {
        if (view.mPullCallback != null) {
            view.mPullCallback.refresh();
        }
    }
}
