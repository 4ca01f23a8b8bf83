/*
 * Decides what plays first once the observed step completes: queued ads through playAd when adList
 * is non-empty, otherwise the content through startPlay2.
 */
package com.hk.cydara.anywhere.main.player;

import rx.functions.Action1;

final class PlaybackStartCallback implements Action1 {
   final LivePlayerActivity activity;

   PlaybackStartCallback(LivePlayerActivity activity) {
      this.activity = activity;
   }

   public final void call(Object result) {
      if(this.activity.adList.size() > 0) {
         this.activity.playAd();
      } else {
         this.activity.startPlay2();
      }
   }
}
