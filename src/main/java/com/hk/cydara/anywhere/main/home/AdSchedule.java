/*
 * Scans LiveFragment's adSlots and starts at most one ad per call. The first unshown type-0 slot
 * is played when no ad is playing. Otherwise, slots whose type equals the value from
 * TimeUtils.currentTimeSeconds are collected and marked shown, and one of them is played. The
 * return value is always FALSE.
 */
package com.hk.cydara.anywhere.main.home;

import android.util.Log;

import com.base.util.TimeUtils;
import com.cydara.v3.sdk.ads.AdSlot;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class AdSchedule implements Func1 {
    final LiveFragment owner;

    AdSchedule(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(Object o) {
        List<AdSlot> tempList = new ArrayList();
        int timeDiffTotal = 0;

        for (AdSlot adTimelineBean : this.owner.adSlots) {
            if (adTimelineBean.type == 0) {
                // break ends the scan at the first type-0 slot that is started, so timed slots
                // later in the list are not checked in that call.
                if (!this.owner.adPlaying && !adTimelineBean.shown) {
                    adTimelineBean.shown = true;
                    LiveFragment.setPlayingAd(this.owner, adTimelineBean.content, false);
                    Log.i("FragmentLive", "播放前广告 " + adTimelineBean.content.item);
                    break;
                }
            } else if (adTimelineBean.type > 0 && !this.owner.adPlaying) {
                // The time is read again for each timed slot, so slots in one scan can be compared
                // against different seconds.
                timeDiffTotal = TimeUtils.currentTimeSeconds();

                // The match needs exact equality: a slot of type 30 is only picked when the read
                // returns exactly 30.
                if (timeDiffTotal == adTimelineBean.type && !adTimelineBean.shown) {
                    tempList.add(adTimelineBean);
                    Log.i("FragmentLive", "tempList.add " + timeDiffTotal + " adTimelineBean " + adTimelineBean.type);
                }
            }
        }

        if (tempList.size() > 0) {
            AdSlot closeBean = tempList.get(0);
            for (AdSlot adTimelineBean : (List<AdSlot>) tempList) {
                // Every matched slot is marked shown, including those not chosen to play.
                adTimelineBean.shown = true;
                // Strict > keeps the earliest slot among equal types, for example the first of two
                // slots of type 30.
                if (adTimelineBean.type > closeBean.type) {
                    closeBean = adTimelineBean;
                }
            }
            LiveFragment.setPlayingAd(this.owner, closeBean.content, true);
        }
        return Boolean.FALSE;
    }
}
