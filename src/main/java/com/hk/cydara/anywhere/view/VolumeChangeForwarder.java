/*
 * Passes system volume changes from VolumeController on to the VolumePanel's bar and icon.
 */
package com.hk.cydara.anywhere.view;

final class VolumeChangeForwarder implements VolumeChangeListener {
    final VolumePanel panel;

    VolumeChangeForwarder(VolumePanel out) {
        this.panel = out;
    }

    @Override
    public final void onVolumeChanged(int vol) {
        this.panel.updateVolumeIcon(vol);
    }
}
