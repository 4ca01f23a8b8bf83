/*
 * Discards its emitted value and calls the activity's playAd every time it fires.
 */
package com.hk.cydara.anywhere.main.player;

import rx.functions.Action1;

final class PlayerReloadCallback implements Action1 {
   final LivePlayerActivity activity;

   PlayerReloadCallback(LivePlayerActivity activity) {
      this.activity = activity;
   }

   public final void call(Object result) {
      this.activity.playAd();
   }
}
