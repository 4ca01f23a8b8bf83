/*
 * Connects the vertical volume bar's callbacks to the panel: drags set the volume and icon, and
 * showing or hiding the bar is reported to the host.
 */
package com.hk.cydara.anywhere.view;

import com.base.util.PagerCallback;

final class VolumeSeekListener implements PagerCallback {
    final VolumePanel panel;

    VolumeSeekListener(VolumePanel out) {
        this.panel = out;
    }

    @Override
    public final void onHide() {
        this.panel.host.onStop();
    }

    @Override
    public final void onSelect(int position, boolean byUser) {
        // Moving to a level above 0 drops any saved pre-mute level, so the mute button will not
        // bring back an older level.
        if (position > 0 && this.panel.savedVolume > 0) {
            this.panel.savedVolume = 0;
        }
        // Only user moves set the volume; positions set by code, such as updateVolumeIcon, cause
        // no write.
        if (byUser) {
            this.panel.controller.setVolume(position);
            this.panel.updateVolumeIcon(position);
        }
    }

    @Override
    public final void onShow() {
        this.panel.host.onMenuRequested();
    }
}
