/*
 * Maps gestures on SimplePlayerActivity to brightness, volume and controller visibility, and shows
 * a HUD with the new level during each adjustment. Double tap and horizontal seek are ignored.
 */
package com.hk.cydara.anywhere.main.player;

import android.view.View;

import com.hk.cydara.anywhere.player.GestureCallback;

final class PlayerControlListener2 implements GestureCallback {
    final SimplePlayerActivity activity;

    PlayerControlListener2(SimplePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void adjustBrightness(float offset) {
        activity.overlay.changeBrightness(offset);
        activity.hud.show(false, "" + activity.overlay.getBrightness(), activity.overlay.getBrightness());
    }

    @Override
    public final void adjustVolume(float offset) {
        activity.volume.adjustVolume(offset);
        // The volume text is a whole-number percent; with current 7 and max 15, 7*100/15 gives 46.
        activity.hud.show(true, "" + activity.volume.getCurrentVolume() * 100 / activity.volume.getMaxVolume(), activity.volume.getCurrentVolume());
    }

    @Override
    public final void onDoubleTap() {

    }

    @Override
    public final void onGestureEnd() {
        // Ending a gesture resets the volume base and schedules the HUD to close.
        activity.volume.resetVolumeBase();
        activity.hud.scheduleDismiss();
    }

    @Override
    public final void onSingleTap() {
        // Only GONE turns into VISIBLE; VISIBLE or INVISIBLE turns into GONE. The activity is then
        // told the resulting state.
        if (activity.controllerLayout.getVisibility() == View.GONE) {
            activity.controllerLayout.setVisibility(View.VISIBLE);
        } else {
            activity.controllerLayout.setVisibility(View.GONE);
        }
        activity.setControllerVisible(activity.controllerLayout.getVisibility() == View.VISIBLE ? true : false);
    }

    @Override
    public final void seekBy(float progress) {

    }
}
