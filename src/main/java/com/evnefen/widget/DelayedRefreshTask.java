/*
 * Runnable that calls setRefreshing(true) on the owner's mRefreshLayout each time it runs.
 */
package com.evnefen.widget;

final class DelayedRefreshTask implements Runnable {
    final PullToLoadView owner;
    DelayedRefreshTask(PullToLoadView view) {
        owner = view;
    }

    @Override
    public final void run(){
        owner.mRefreshLayout.setRefreshing(true);
    }
}
