package com.hk.cydara.anywhere.main.home;

import com.hk.cydara.anywhere.player.GestureCallback;

/**
 * Maps player gestures to the controls overlay, volume, brightness and play/pause. Horizontal
 * seeking does nothing.
 */
final class PlayerEventListener implements GestureCallback {

    final LiveFragment owner;

    PlayerEventListener(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onSingleTap() {
        // Skipped while the activity is missing or finishing, so nothing posts to a dead UI.
        if (owner.getActivity() != null && !owner.getActivity().isFinishing()) {
            owner.getActivity().runOnUiThread(new ControlsToggleRunnable(this));
        }
    }

    @Override
    public final void adjustVolume(float posY) {
        owner.volumeControl.adjust(posY);
        // Shown as a percentage using integer division: current 7 of max 15 shows "46".
        owner.gestureOverlay.show(true, ((owner.volumeControl.getCurrent() * 100) /
                owner.volumeControl.getMax()) + "",
                owner.volumeControl.getCurrent());
    }

    @Override
    public final void onGestureEnd() {
        // Both controls are reset after any gesture so the next drag starts from a fresh baseline.
        owner.volumeControl.reset();
        owner.brightnessControl.reset();
        owner.gestureOverlay.hide();
    }

    @Override
    public final void onDoubleTap() {
        owner.togglePlayback();
    }

    @Override
    public final void adjustBrightness(float posY) {
        // Brightness gestures are ignored unless the fragment allows them.
        if (owner.canAdjustBrightness) {
            owner.brightnessControl.adjust(posY);
            owner.gestureOverlay.show(false, owner.brightnessControl.getLevel() + "",
                    owner.brightnessControl.getLevel());
        }
    }

    @Override
    public final void seekBy(float posX) {

    }

}
