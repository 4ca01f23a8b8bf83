/*
 * Vertical volume popup anchored to a view, made of a seek bar and a mute button, working over a
 * shared VolumeController. The bar drives the controller through VolumeSeekListener, the button
 * through VolumeMuteClickListener, and the controller's outside volume changes come back through
 * VolumeChangeForwarder to updateVolumeIcon. Showing and hiding the bar is reported to the
 * PlayerControlListener host.
 */
package com.hk.cydara.anywhere.view;

import android.view.View;
import android.widget.ImageView;

import com.base.inject.ViewId;
import com.base.inject.ViewUtils;
import com.base.util.PagerCallback;
import com.base.util.VerticalSeekBarNew;
import com.hk.cydara.anywhere.main.PlayerControlListener;
import com.cydara.anywhere.otto.R;

public final class VolumePanel extends AnchoredPopupWindow {
    PlayerControlListener host = null;
    @ViewId(viewId = R.id.playerMute)
    private ImageView muteButton = null;
    private View.OnClickListener muteListener;
    VolumeController controller = null;
    private VolumeChangeListener volumeListener;
    private PagerCallback seekListener;
    @ViewId(viewId = R.id.playerVolumeBar)
    private VerticalSeekBarNew volumeBar = null;
    /**
     * Level kept while muted so the mute button can restore it; 0 means nothing is saved.
     */
    int savedVolume = 0;

    public VolumePanel(View wrap, PlayerControlListener host, VolumeController controller) {
        // Gravity 21 is CENTER_VERTICAL | RIGHT, matching the slide-in from the right style.
        super(wrap, R.layout.baseplayer_ctrl_vol_vertical, R.style.baseplayer_anim_right, 21, wrap.getResources().getDimensionPixelSize(R.dimen.baseplayer_ctr_vol_vertical_width), wrap.getResources().getDimensionPixelSize(R.dimen.baseplayer_ctr_vol_vertical_height));
        this.volumeListener = new VolumeChangeForwarder(this);
        this.seekListener = new VolumeSeekListener(this);
        this.muteListener = new VolumeMuteClickListener(this);
        // Injection must come before the views are wired below, since the @ViewId fields are null
        // until then.
        ViewUtils.inject(this, getContentView());
        this.host = host;
        this.controller = controller;
        this.muteButton.setOnClickListener(this.muteListener);
        this.volumeBar.setCallback(this.seekListener);
        // The bar shares the controller's range, so bar positions are volume levels.
        this.volumeBar.setMax(this.controller.getMaxVolume());
        int vol = this.controller.getCurrentVolume();
        updateVolumeIcon(vol);
        // From here system volume changes, such as hardware keys, move the bar and icon too.
        this.controller.setListener(this.volumeListener);
    }

    final void updateVolumeIcon(int vol) {
        this.volumeBar.setProgressValue(vol);
        if (vol == 0) {
            this.muteButton.setImageResource(R.drawable.baseplayer_vol_0);
        } else {
            this.muteButton.setImageResource(R.drawable.baseplayer_vol);
        }
    }

    @Override
    public final synchronized void show() {
        // The level is set both before and after showing so the bar shows the current volume once
        // it is laid out in the window.
        this.volumeBar.setProgressValue(this.controller.getCurrentVolume());
        super.show();
        this.volumeBar.setProgressValue(this.controller.getCurrentVolume());
    }

    /**
     * Stops the controller's broadcast receiver; the panel cannot follow outside changes after
     * this.
     */
    public final void release() {
        if (this.controller != null) {
            this.controller.release();
        }
    }
}
