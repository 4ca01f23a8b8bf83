/*
 * Wraps hiding the SimplePlayerActivity loading view in a Runnable so it can be scheduled.
 */
package com.hk.cydara.anywhere.main.player;

final class ControllerStopRunnable implements Runnable {
  final SimplePlayerActivity activity;

  ControllerStopRunnable(SimplePlayerActivity activity) {
    this.activity = activity;
  }

  public final void run() {
    activity.loadingView.hide();
  }
}
