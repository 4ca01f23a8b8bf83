/*
 * Implements PlayerControlListener with empty bodies, so start, stop, menu, progress and volume
 * events are all ignored. The stored activity reference is never read here.
 */
package com.hk.cydara.anywhere.main.player;

import com.hk.cydara.anywhere.main.PlayerControlListener;

final class NoopOverlayListener implements PlayerControlListener {
  final VodDetailActivity activity;

  NoopOverlayListener(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onStart() {}

  @Override
  public final void onMenuRequested() {}

  @Override
  public final void onProgressChanged(int progress) {}

  @Override
  public final void onStop() {}

  @Override
  public final void onVolumeChanged(int volume) {}
}
