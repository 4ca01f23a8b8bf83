/*
 * Receives the ad slot list computed for LiveFragment and either stores it and starts polling, or
 * resets the ad state.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.ads.AdSlot;

import java.util.List;

import rx.functions.Action1;

final class AdLoadSubscriber implements Action1 {
    final LiveFragment owner;

    AdLoadSubscriber(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Object adSlots) {
        List<AdSlot> adSlots2 = (List) adSlots;
        // adPending is cleared whatever the result, including null.
        this.owner.adPending = false;
        // A null or empty list resets state only when no ad is loaded yet; otherwise the previous
        // slots stay as they were.
        if (adSlots2 == null || adSlots2.size() <= 0) {
            if (!this.owner.adLoaded) {
                this.owner.resetAdState();
            }
        } else {
            this.owner.adSlots.clear();
            this.owner.adSlots.addAll(adSlots2);
            // A delay of 0 queues pollAdRunnable to run as soon as the handler gets to it.
            this.owner.handler.postDelayed(this.owner.pollAdRunnable, 0);
        }
        // Runs in both branches.
        LiveFragment.resetAdWanted(this.owner);
    }
}
