/*
 * Wraps the detail activity's hidePlayerControls in a Runnable so it can be scheduled.
 */
package com.hk.cydara.anywhere.main.player;

final class RefreshViewsRunnable implements Runnable {
  final VodDetailActivity activity;

  RefreshViewsRunnable(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.hidePlayerControls();
  }
}
