/*
 * Reschedules the activity's ad timeline check for one second later and replaces any pending
 * check, so only one stays queued; the received value is ignored.
 */
package com.welmetor.eerf;

import rx.functions.Action1;

final class ScheduleHideCallback
  implements Action1
{
  final DramaActivity activity;
  
  ScheduleHideCallback(DramaActivity paramDramaActivity)
  {
    this.activity = paramDramaActivity;
  }
  
  @Override
  public final void call(Object paramObject)
  {
    this.activity.handler.removeCallbacks(this.activity.adTimelineRunnable);
    this.activity.handler.postDelayed(this.activity.adTimelineRunnable, 1000L);
  }
}
