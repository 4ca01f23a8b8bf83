/*
 * Builds LiveFragment's ad slots from AdService. It looks up ads by the current programme's mid
 * first and falls back to the current column's id. With preRoll false, each ad becomes one slot of
 * type 0. With preRoll true, each ad yields one slot per entry of its posList, with that entry as
 * the slot type.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdService;
import com.cydara.v3.sdk.ads.AdSlot;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class AdRequestFunc implements Func1 {
    final LiveFragment owner;
    final boolean preRoll;

    AdRequestFunc(LiveFragment owner, boolean preRoll) {
        this.owner = owner;
        this.preRoll = preRoll;
    }

    @Override
    public final Object call(Object o) {
        List<AdSlot> result = new ArrayList();
        // Example: preRoll true and mid "m1" give the rule "&rule=player&match_pos=1&mid=m1". With
        // preRoll false the "&match_pos=1" part is left out.
        String onMidRoll = this.preRoll ? "&match_pos=1" : "";
        String shortRule = "&rule=player" + onMidRoll;
        String adRule = shortRule + "&mid=" + this.owner.currentProduct.mid;
        List<AdContentBean> adContentList = AdService.getAdContents(1, adRule);
        if (adContentList == null || adContentList.size() <= 0) {
            // Falls back to the channel's ads when the programme has none.
            adRule = shortRule + "&columnid=" + this.owner.currentColumn.id;
            adContentList = AdService.getAdContents(1, adRule);
            if (adContentList != null && adContentList.size() > 0) {
                // Only the first ad's adrule is set here; the loop below sets it on every ad that
                // produces a slot.
                adContentList.get(0).adrule = adRule;
            }
        } else {
            adContentList.get(0).adrule = adRule;
        }
        if (adContentList != null && adContentList.size() > 0) {
            for (AdContentBean adContentBean : adContentList) {
                if (!this.preRoll) {
                    adContentBean.adrule = adRule;
                    // Type 0 marks a slot that AdSchedule plays as soon as no ad is playing.
                    result.add(new AdSlot(0, adContentBean));
                    continue;
                }
                // In preRoll mode, an ad with a null or empty posList adds no slot.
                if (adContentBean.posList != null && adContentBean.posList.size() > 0) {
                    for (Integer playTime : adContentBean.posList) {
                        int iPlayTime = playTime;
                        adContentBean.adrule = adRule;
                        result.add(new AdSlot(iPlayTime, adContentBean));
                    }
                }
            }
        }
        // The list is empty when both lookups return null or nothing.
        return result;
    }
}
