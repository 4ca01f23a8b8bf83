/*
 * Receives the built ad slot list, clears the loading flag and installs the slots as the new ad
 * timeline.
 */
package com.welmetor.eerf;

import java.util.List;

import rx.functions.Action1;

final class EpisodeLoadCallback
  implements Action1
{
  final DramaActivity activity;
  final boolean midRoll;
  
  EpisodeLoadCallback(DramaActivity paramDramaActivity, boolean paramBoolean)
  {
    this.activity = paramDramaActivity;
    this.midRoll = paramBoolean;
  }
  
  @Override
  public final void call(Object paramObject)
  {
    List localList = (List)paramObject;
    this.activity.loadingVod = false;
    if ((localList != null) && (localList.size() > 0))
    {
      this.activity.adTimeline.clear();
      this.activity.adTimeline.addAll(localList);
      // Removing before posting keeps a single pending timeline check; a delay of 0 runs it on the
      // handler's next turn.
      this.activity.handler.removeCallbacks(this.activity.adTimelineRunnable);
      this.activity.handler.postDelayed(this.activity.adTimelineRunnable, 0L);
      return;
    }
    // An empty or null result resets ad state only for pre-roll loads; a mid-roll miss keeps the
    // current state.
    if (!this.midRoll) {
      this.activity.resetAdState();
    }
  }
}
