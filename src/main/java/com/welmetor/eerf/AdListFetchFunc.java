/*
 * Builds the ad slots for the current drama by querying the ad service once and expanding each
 * returned ad into zero or more slots. The query string carries the drama's advert id and, in
 * mid-roll mode, a position-match flag; it is stored on each ad that yields a slot. Pre-roll mode
 * makes one slot at position 0 per applicable ad. Mid-roll mode makes slots from the ad's fixed
 * positions and from repeats every gap seconds across the video's duration. Ads limited to
 * episodes apply only when the activity's serial number is in their list.
 */
package com.welmetor.eerf;

import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdService;
import com.cydara.v3.sdk.ads.AdSlot;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class AdListFetchFunc
  implements Func1
{
  final DramaActivity activity;
  final boolean midRoll;
  
  AdListFetchFunc(DramaActivity paramDramaActivity, boolean paramBoolean)
  {
    this.activity = paramDramaActivity;
    this.midRoll = paramBoolean;
  }
  
  @Override
  public final Object call(Object paramObject)
  {
    ArrayList localArrayList = new ArrayList();
    // Example: advert id 7 in mid-roll mode gives "&rule=player&match_pos=1&freecats=7".
    String str = "&rule=player" + (this.midRoll ? "&match_pos=1" : "") + "&freecats=" + this.activity.dramaBean.advert_id;
    List<AdContentBean> localList = AdService.getAdContents(1, str);
    if ((localList != null) && (localList.size() > 0)) {
      ((AdContentBean)localList.get(0)).adrule = str;
    }
    if ((localList != null) && (localList.size() > 0))
    {
      for (AdContentBean localAdContentBean : localList)
      {
        if ((localAdContentBean.epiList != null) && (localAdContentBean.epiList.size() > 0))
        {
          // episode-bound ads only apply to the current episode
          for (Integer localInteger : localAdContentBean.epiList) {
            if (localInteger.intValue() == this.activity.serialNumber) {
              if (!this.midRoll)
              {
                localAdContentBean.adrule = str;
                // Position 0 marks a slot for the start of play; the timeline check shows it as
                // soon as no ad is playing.
                localArrayList.add(new AdSlot(0, localAdContentBean));
              }
              else
              {
                // The duration is in seconds and bounds the repeating gap slots.
                int i = this.activity.player.getDurationSecond();
                if ((localAdContentBean.posList != null) && (localAdContentBean.posList.size() > 0)) {
                  for (Integer localPos : localAdContentBean.posList)
                  {
                    int j = localPos;
                    localAdContentBean.adrule = str;
                    localArrayList.add(new AdSlot(j, localAdContentBean));
                  }
                }
                if (localAdContentBean.gap > 0) {
                  // Example: a 600-second video with gap 180 gives 600/180 = 3, so k runs 0..2.
                  // Because k = 0 is skipped, slots land at 180 and 360, and no gap slot is ever
                  // put at 0.
                  for (int k = 0; k < i / localAdContentBean.gap; k++) {
                    if (k > 0)
                    {
                      localAdContentBean.adrule = str;
                      localArrayList.add(new AdSlot(localAdContentBean.gap * k, localAdContentBean));
                    }
                  }
                }
              }
            }
          }
        }
        else if (!this.midRoll)
        {
          // Ads without an episode list apply to every episode.
          localAdContentBean.adrule = str;
          localArrayList.add(new AdSlot(0, localAdContentBean));
        }
        else
        {
          if ((localAdContentBean.posList != null) && (localAdContentBean.posList.size() > 0)) {
            for (Integer localPos : localAdContentBean.posList)
            {
              int j = localPos;
              localAdContentBean.adrule = str;
              localArrayList.add(new AdSlot(j, localAdContentBean));
            }
          }
          if (localAdContentBean.gap > 0)
          {
            int i = this.activity.player.getDurationSecond();
            for (int k = 0; k < i / localAdContentBean.gap; k++) {
              if (k > 0)
              {
                localAdContentBean.adrule = str;
                localArrayList.add(new AdSlot(localAdContentBean.gap * k, localAdContentBean));
              }
            }
          }
        }
      }
    }
    return localArrayList;
  }
}
