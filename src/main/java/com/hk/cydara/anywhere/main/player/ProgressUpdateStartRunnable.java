/*
 * Refreshes the detail activity's progress at once and, when a handler exists, schedules
 * hideNoticeRunnable 300 milliseconds later.
 */
package com.hk.cydara.anywhere.main.player;

final class ProgressUpdateStartRunnable implements Runnable {
  final VodDetailActivity activity;

  ProgressUpdateStartRunnable(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.updateProgress();
    if (activity.handler != null) {
      activity.handler.postDelayed(activity.hideNoticeRunnable, 300);
    }
  }
}
