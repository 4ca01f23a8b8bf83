/*
 * Ignores its emitted value, asks AdService for player ads tied to the current media, and appends
 * each one to the activity's adList wrapped in an AdSlot.
 */
package com.hk.cydara.anywhere.main.player;

import android.util.Log;

import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdService;
import com.cydara.v3.sdk.ads.AdSlot;

import java.util.List;

import rx.functions.Action1;

final class LiveAdLoader implements Action1 {
   final LivePlayerActivity activity;

   LiveAdLoader(LivePlayerActivity activity) {
      this.activity = activity;
   }

   public final void call(Object result) {
      // The rule embeds the media id, e.g. id 42 gives "&mid=42&rule=player&catchup=1", and the
      // same string is copied onto each returned ad.
      String adRule = "&mid=" + this.activity.mediaBean.getId() + "&rule=player&catchup=1";
      List ads = AdService.getAdContents(1, adRule);
      // A null list adds nothing. Ads are appended, so earlier entries in adList stay, and each is
      // marked isPlay=false before it is queued.
      if(ads != null) {
         for(int i = 0; i < ads.size(); ++i) {
            ((AdContentBean)ads.get(i)).adrule = adRule;
            ((AdContentBean)ads.get(i)).isPlay = false;
            Log.i("LivePlayerActivity", "getad: adcontentbean = " + ads.get(i));
            this.activity.adList.add(new AdSlot(0, (AdContentBean)ads.get(i)));
         }
      }

   }
}
