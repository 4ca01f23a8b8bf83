/*
 * Broadcast receiver that, on a system volume change, reads the controller's stream level into its
 * currentVolume and passes it to the controller's listener.
 */
package com.hk.cydara.anywhere.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class VolumeReceiver extends BroadcastReceiver {
    final VolumeController controller;

    private VolumeReceiver(VolumeController out) {
        this.controller = out;
    }

    /**
     * Package-visible constructor that VolumeController uses; the byte argument is ignored.
     */
    VolumeReceiver(VolumeController out, byte b) {
        this(out);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only the volume changed action is handled; the level is read again from AudioManager
        // rather than taken from the intent.
        if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
            this.controller.currentVolume = this.controller.audioManager.getStreamVolume(this.controller.streamType);
            Log.i("VolCtrl", "mVolCurRecv = " + this.controller.currentVolume);
            if (this.controller.listener != null) {
                this.controller.listener.onVolumeChanged(this.controller.currentVolume);
            }
        }
    }
}
