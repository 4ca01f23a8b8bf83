/*
 * Scans the ad timeline, starts whichever ad is due and always returns false. An unshown
 * position-0 slot is played as a non-mid-roll ad and ends the scan. Positive slots count as due
 * once playPosition reaches them while no ad plays.
 */
package com.welmetor.eerf;

import android.util.Log;

import com.cydara.v3.sdk.ads.AdSlot;

import java.util.ArrayList;
import java.util.Iterator;

import rx.functions.Func1;

final class AdTimelineCheckFunc
  implements Func1
{
  final DramaActivity activity;
  
  AdTimelineCheckFunc(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final Object call(Object paramObject)
  {
    ArrayList localArrayList = new ArrayList();
    Iterator localIterator = this.activity.adTimeline.iterator();
    while (localIterator.hasNext())
    {
      AdSlot localAdSlot = (AdSlot)localIterator.next();
      // Slots with a negative value match neither branch and are never shown.
      if (localAdSlot.type != 0)
      {
        if ((localAdSlot.type > 0) && (!this.activity.adPlaying))
        {
          int i = this.activity.playPosition;
          // Example: at playPosition 400, unshown slots at 180 and 360 both qualify, while one at
          // 600 waits.
          if ((i >= localAdSlot.type) && (!localAdSlot.shown))
          {
            localArrayList.add(localAdSlot);
            Log.i(DramaActivity.TAG, "tempList.add " + i + " adTimelineBean " + localAdSlot.type);
          }
        }
      }
      else if ((!this.activity.adPlaying) && (!localAdSlot.shown))
      {
        localAdSlot.shown = true;
        this.activity.showAd(localAdSlot.content, false);
        break;
      }
    }
    if (localArrayList.size() > 0)
    {
      AdSlot localAdSlot2 = (AdSlot)localArrayList.get(0);
      localAdSlot2.shown = true;
      AdSlot localAdSlot3;
      // mark every due slot as shown and play only the latest one
      if (localAdSlot2.type > 0)
      {
        Iterator localIterator2 = localArrayList.iterator();
        while (localIterator2.hasNext())
        {
          localAdSlot3 = (AdSlot)localIterator2.next();
          localAdSlot3.shown = true;
          if (localAdSlot3.type > localAdSlot2.type) {
            localAdSlot2 = localAdSlot3;
          }
        }
      }
      // In the example above, both slots are marked shown and only the 360 slot plays, as a
      // mid-roll.
      this.activity.showAd(localAdSlot2.content, true);
    }
    return Boolean.valueOf(false);
  }
}
