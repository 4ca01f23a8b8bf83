/*
 * Scans the activity's ad timeline and hands due ads to handleAdContent. The first unshown type-0
 * slot goes with false, and the latest passed position slot goes with true. The call returns false
 * in every case.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.cydara.v3.sdk.ads.AdSlot;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class AdTimelineFilter implements Func1 {
    final VodDetailActivity activity;

    AdTimelineFilter(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object obj) {
        List<AdSlot> midRollAds = new ArrayList();
        for (AdSlot slot : this.activity.adTimeline) {
            if (slot.type == 0) {
                if (!this.activity.midRollDone && !slot.shown) {
                    slot.shown = true;
                    this.activity.handleAdContent(slot.content, false);
                    // The break ends the scan, but position slots gathered before it are still
                    // handled below, so one call can start two ads.
                    break;
                }
            } else if (slot.type > 0 && !this.activity.midRollDone && this.activity.playPositionSec >= slot.type && !slot.shown) {
                midRollAds.add(slot);
                Log.i("VodDetailActivity", "tempList.add " + this.activity.playPositionSec + " adTimelineBean " + slot.type);
            }
        }
        // Mark all passed mid-roll slots as shown and play only the latest one
        if (midRollAds.size() > 0) {
            AdSlot selected = midRollAds.get(0);
            selected.shown = true;
            if (selected.type > 0) {
                // At position 650 with unshown slots 120, 240 and 600, all three are marked shown
                // and only 600 is played.
                for (AdSlot candidate : midRollAds) {
                    candidate.shown = true;
                    if (candidate.type > selected.type) {
                        selected = candidate;
                    }
                }
            }
            this.activity.handleAdContent(selected.content, true);
        }
        return false;
    }
}
