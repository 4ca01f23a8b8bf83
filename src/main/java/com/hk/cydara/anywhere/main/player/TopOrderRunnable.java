/*
 * Puts the detail activity's sample video surface on top in Z order.
 */
package com.hk.cydara.anywhere.main.player;

final class TopOrderRunnable implements Runnable {
  final VodPreparedListener outer;

  TopOrderRunnable(VodPreparedListener outer) {
    this.outer = outer;
  }

  @Override
  public final void run() {
    outer.activity.sampleVideoPlayer.setZOrderOnTop(true);
  }
}
