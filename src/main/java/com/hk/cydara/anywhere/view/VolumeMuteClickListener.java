/*
 * Toggles mute from the panel's mute button, storing the level it had in the panel's savedVolume
 * and restoring it on the next press. For example at 7 a press saves 7 and sets 0; the next press
 * sets 7 again and clears the saved level.
 */
package com.hk.cydara.anywhere.view;

import android.view.View;

import com.cydara.anywhere.otto.R;

final class VolumeMuteClickListener implements View.OnClickListener {
    final VolumePanel panel;

    VolumeMuteClickListener(VolumePanel out) {
        this.panel = out;
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.playerMute) {
            if (this.panel.controller.getCurrentVolume() == 0) {
                // Already silent with no saved level, for example after the seek bar went to 0, so
                // only the muted icon is shown and the volume stays 0.
                if (this.panel.savedVolume == 0) {
                    this.panel.updateVolumeIcon(0);
                    return;
                }
                int vol = this.panel.savedVolume;
                // The saved level is cleared before restoring so a later press saves afresh.
                this.panel.savedVolume = 0;
                this.panel.updateVolumeIcon(vol);
                this.panel.controller.setVolume(vol);
                return;
            }
            this.panel.savedVolume = this.panel.controller.getCurrentVolume();
            this.panel.updateVolumeIcon(0);
            this.panel.controller.setVolume(0);
        }
    }
}
