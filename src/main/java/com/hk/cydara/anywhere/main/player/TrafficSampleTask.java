/*
 * Timer task for LivePlayerActivity that stores the byte counts gained since the previous run and
 * then moves the last-sample marks forward, e.g. lastRxBytes 1000 and getUploadBytes 1500 give
 * startRxBytes 500.
 */
package com.hk.cydara.anywhere.main.player;

import java.util.TimerTask;

final class TrafficSampleTask extends TimerTask
{
  final LivePlayerActivity activity;

  TrafficSampleTask(LivePlayerActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run() {
    this.activity.startRxBytes = (this.activity.getUploadBytes() - this.activity.lastRxBytes);
    this.activity.startTxBytes = (this.activity.getDownloadBytes() - this.activity.lastTxBytes);
    this.activity.lastRxBytes = this.activity.getUploadBytes();
    this.activity.lastTxBytes = this.activity.getDownloadBytes();
  }
}
