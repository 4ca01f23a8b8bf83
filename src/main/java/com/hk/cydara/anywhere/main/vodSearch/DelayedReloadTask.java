/*
 * Ends the pull view's loading state; the activity posts it five seconds after starting an
 * intent-supplied search, whether or not results arrived.
 */
package com.hk.cydara.anywhere.main.vodSearch;

final class DelayedReloadTask implements Runnable {
    final VodSearchActivity activity;

    DelayedReloadTask(VodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.pullToLoadView != null) {
            activity.pullToLoadView.setComplete();
        }
    }
}
