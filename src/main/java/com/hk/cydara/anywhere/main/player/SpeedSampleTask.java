/*
 * Timer task that stores the transmitted and received byte counts since its previous run in
 * startTime and pauseTime. It then moves both bases to the current totals for the next interval.
 */
package com.hk.cydara.anywhere.main.player;

import java.util.TimerTask;

final class SpeedSampleTask extends TimerTask {
  final SimplePlayerActivity activity;

  SpeedSampleTask(SimplePlayerActivity activity) {

    this.activity = activity;
  }

  @Override
  public final void run() {
    // For a base of 1000 and a total of 1500, startTime becomes 500.
    activity.startTime = activity.getTxBytes() - activity.txBytesBase;
    activity.pauseTime = activity.getRxBytes() - activity.rxBytesBase;
    activity.txBytesBase = activity.getTxBytes();
    activity.rxBytesBase = activity.getRxBytes();
  }
}
