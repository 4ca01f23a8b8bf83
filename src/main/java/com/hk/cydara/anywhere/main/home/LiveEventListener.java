/*
 * Implements PlayerControlListener for LiveFragment with every callback empty, so start, stop,
 * menu, volume and progress events leave the fragment unchanged.
 */
package com.hk.cydara.anywhere.main.home;

import com.hk.cydara.anywhere.main.PlayerControlListener;

final class LiveEventListener implements PlayerControlListener {
    final LiveFragment owner;

    LiveEventListener(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onStop() {
    }

    @Override
    public final void onMenuRequested() {
    }

    @Override
    public final void onVolumeChanged(int volume) {
    }

    @Override
    public final void onProgressChanged(int progress) {
    }
}
