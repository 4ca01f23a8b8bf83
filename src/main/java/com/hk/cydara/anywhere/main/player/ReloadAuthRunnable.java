/*
 * Runs the detail activity's checkProductAuth as a Runnable, so an authorization check can be
 * posted or delayed.
 */
package com.hk.cydara.anywhere.main.player;

final class ReloadAuthRunnable implements Runnable {
  final VodDetailActivity activity;

  ReloadAuthRunnable(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    activity.checkProductAuth();
  }
}
