/*
 * Wraps showing the SimplePlayerActivity loading view in a Runnable so it can be scheduled.
 */
package com.hk.cydara.anywhere.main.player;

final class ControllerStartRunnable implements Runnable {
  final SimplePlayerActivity activity;

  ControllerStartRunnable(SimplePlayerActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    activity.loadingView.show();
  }
}
