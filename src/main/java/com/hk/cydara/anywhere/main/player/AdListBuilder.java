/*
 * Builds the ad timeline for the current title as a list of AdSlot entries, run as an Rx mapping
 * step whose input is ignored. It asks AdService for player ads by the item's mid. When that
 * returns nothing, it falls back to the activity's adRule and records on the first bean the rule
 * that produced the result. Each returned bean then becomes slots: either one slot at offset 0 or,
 * when matchPosition is set, one slot per listed position plus repeating slots every gap seconds.
 */
package com.hk.cydara.anywhere.main.player;

import android.text.TextUtils;

import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdSlot;
import com.cydara.v3.sdk.ads.AdService;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class AdListBuilder implements Func1 {
    final VodDetailActivity activity;
    /**
     * When true, adds the match_pos parameter to every rule tried and expands beans into
     * position-based slots instead of a single slot at 0.
     */
    final boolean matchPosition;

    AdListBuilder(VodDetailActivity activity, boolean matchPosition) {
        this.activity = activity;
        this.matchPosition = matchPosition;
    }

    @Override
    public final Object call(Object obj) {
        List<AdSlot> adList = new ArrayList();
        String matchPos = "";
        if (this.matchPosition) {
            matchPos = "&match_pos=1";
        }
        // The base rule always targets the player and the product mid; with matchPosition it reads
        // rule=player&match_pos=1&mid= followed by the mid.
        String adrule = "&rule=player" + matchPos + "&mid=" + this.activity.product.mid;
        List<AdContentBean> adContents = AdService.getAdContents(1, adrule);
        String fallbackRule;
        // Without ads for this item, fall back to the subcolumn rule and then to the column rule
        if (adContents == null || adContents.size() <= 0) {
            if (!TextUtils.isEmpty(this.activity.adRule)) {
                // A subcolumn rule gets two tries: first the full adRule, then the part before
                // &subcolumnid=. A subcolumn with no ads therefore falls back to its column.
                if (this.activity.adRule.contains("subcolumnid=")) {
                    fallbackRule = this.activity.adRule + matchPos;
                    adContents = AdService.getAdContents(1, fallbackRule);
                    if (adContents == null || adContents.size() <= 0) {
                        // Even when the subcolumn try comes back empty, adrule keeps that
                        // subcolumn rule, so slots built later carry it unless the column try
                        // succeeds.
                        adrule = fallbackRule;
                        if (this.activity.adRule.contains("columnid=")) {
                            fallbackRule = this.activity.adRule.substring(0, this.activity.adRule.indexOf("&subcolumnid=")) + matchPos;
                            adContents = AdService.getAdContents(1, fallbackRule);
                            if (adContents != null && adContents.size() > 0) {
                                ((AdContentBean) adContents.get(0)).adrule = fallbackRule;
                                adrule = fallbackRule;
                            }
                        }
                    } else {
                        ((AdContentBean) adContents.get(0)).adrule = fallbackRule;
                        adrule = fallbackRule;
                    }
                } else {
                    fallbackRule = this.activity.adRule + matchPos;
                    adContents = AdService.getAdContents(1, fallbackRule);
                    if (adContents != null && adContents.size() > 0) {
                        ((AdContentBean) adContents.get(0)).adrule = fallbackRule;
                        adrule = fallbackRule;
                    }
                }
            }
        } else {
            ((AdContentBean) adContents.get(0)).adrule = adrule;
        }
        // Only non-empty results are expanded; a null or empty result yields an empty list.
        if (!(adContents == null || adContents.size() <= 0)) {
            for (AdContentBean bean : adContents) {
                // Beans without an episode list apply to every episode of the title.
                if (bean.epiList == null || bean.epiList.size() <= 0) {
                    if (this.matchPosition) {
                        if (bean.posList != null && bean.posList.size() > 0) {
                            for (Integer position : bean.posList) {
                                int posSec = position.intValue();
                                bean.adrule = adrule;
                                // Each slot holds the same bean instance, so the adrule set here
                                // is shared by all slots made from that bean.
                                adList.add(new AdSlot(posSec, bean));
                            }
                        }
                        // Repeating slots start at one gap, never at 0: with a 600 s duration and
                        // a 120 s gap, 600 / 120 = 5 steps give slots at 120, 240, 360 and 480,
                        // and none at 600.
                        if (bean.gap > 0) {
                            int durationSec = this.activity.player.getDurationSecond();
                            int i = 0;
                            while (i < durationSec / bean.gap) {
                                if (i > 0) {
                                    bean.adrule = adrule;
                                    adList.add(new AdSlot(bean.gap * i, bean));
                                }
                                i++;
                            }
                        }
                    } else {
                        bean.adrule = adrule;
                        adList.add(new AdSlot(0, bean));
                    }
                } else {
                    // Beans with an episode list only add slots when the list contains the current
                    // serialNo; a serialNo listed twice adds the same slots twice.
                    for (Integer episode : bean.epiList) {
                        if (episode.intValue() == this.activity.serialNo) {
                            if (this.matchPosition) {
                                int durationSec = this.activity.player.getDurationSecond();
                                if (bean.posList != null && bean.posList.size() > 0) {
                                    for (Integer position : bean.posList) {
                                        int posSec = position.intValue();
                                        bean.adrule = adrule;
                                        adList.add(new AdSlot(posSec, bean));
                                    }
                                }
                                if (bean.gap > 0) {
                                    int i = 0;
                                    while (i < durationSec / bean.gap) {
                                        if (i > 0) {
                                            bean.adrule = adrule;
                                            adList.add(new AdSlot(bean.gap * i, bean));
                                        }
                                        i++;
                                    }
                                }
                            } else {
                                bean.adrule = adrule;
                                adList.add(new AdSlot(0, bean));
                            }
                        }
                    }
                }
            }
        }
        return adList;
    }
}
