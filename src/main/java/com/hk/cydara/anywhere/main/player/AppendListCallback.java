/*
 * Receives the built ad slots, clears the activity's adLoading flag and appends the slots to the
 * timeline, then runs the ad check right away.
 */
package com.hk.cydara.anywhere.main.player;

import com.cydara.v3.sdk.ads.AdSlot;

import java.util.List;

import rx.functions.Action1;

final class AppendListCallback implements Action1 {
    final VodDetailActivity activity;
    final boolean showEmptyState;

    AppendListCallback(VodDetailActivity activity, boolean showEmptyState) {
        this.activity = activity;
        this.showEmptyState = showEmptyState;
    }

    @Override
    public final void call(Object obj) {
        List<AdSlot> slotList = (List) obj;
        this.activity.adLoading = false;
        if (slotList == null || slotList.size() <= 0) {
            // With no slots, checkAdTimelineList runs only when showEmptyState is false; otherwise
            // nothing more happens.
            if (!this.showEmptyState) {
                this.activity.checkAdTimelineList();
                return;
            }
            return;
        }
        this.activity.adTimeline.addAll(slotList);
        // Removing the check first leaves a single pending check.
        this.activity.handler.removeCallbacks(this.activity.checkAdRunnable);
        this.activity.handler.postDelayed(this.activity.checkAdRunnable, 0);
    }
}
