/*
 * Posted with a delay from HunterActivity.onCreate; stops the pull-to-load indicator if the list
 * view exists by then.
 */
package com.hk.cydara.anywhere.main.hunter;

final class LoadingHideTask implements Runnable {
    final HunterActivity activity;

    LoadingHideTask(HunterActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final void run() {
        if(activity.pullToLoadView != null) {
            activity.pullToLoadView.setComplete();
        }
    }
}
