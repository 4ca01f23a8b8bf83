/*
 * Bottom playback bar shown as a popup anchored to a view, holding a play/pause button, a seek bar
 * with current and total time labels, and an optional select button. Clicks on both buttons go
 * through one shared click listener and seek bar moves go through a seek listener, and both report
 * to the PlayerControlListener host kept in the package-visible listener field. The player drives
 * the bar by calling setDuration once, then updateProgress and setPlaying as playback goes on, all
 * in seconds.
 */
package com.hk.cydara.anywhere.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.inject.ViewId;
import com.base.inject.ViewUtils;
import com.base.util.TimeUtils;
import com.hk.cydara.anywhere.main.PlayerControlListener;
import com.cydara.anywhere.otto.R;

public final class PlayerBottomController extends AnchoredPopupWindow {
    /**
     * One listener instance serves both the play/pause and select buttons; it tells them apart by
     * view id.
     */
    private View.OnClickListener clickListener = new PlayerClickListener(this);
    @ViewId(viewId = R.id.playerCurrentTime)
    private TextView currentTimeText = null;
    @ViewId(viewId = R.id.playerDurationTime)
    private TextView durationText = null;
    private int animStyle = 0;
    private boolean hideSelect = false;
    PlayerControlListener listener = null;
    @ViewId(viewId = R.id.playerPlayPause)
    private ImageView playPauseButton = null;
    @ViewId(viewId = R.id.playerSeekBar)
    private SeekBar seekBar = null;
    private SeekBar.OnSeekBarChangeListener seekListener = new PlayerSeekBarListener(this);
    @ViewId(viewId = R.id.playerSelect)
    public Button selectButton = null;

    public PlayerBottomController(View wrap, PlayerControlListener host, boolean hideSelect) {
        super(wrap, R.layout.player_controller_bottom, R.style.baseplayer_anim_bottom, 81, -1, wrap.getResources().getDimensionPixelSize(R.dimen.bottomHeight));
        // Injection fills the @ViewId fields from the inflated content view, so it must run before
        // any of those fields are used below.
        ViewUtils.inject(this, getContentView());
        this.animStyle = R.style.baseplayer_anim_bottom;
        this.listener = host;
        this.playPauseButton.setOnClickListener(this.clickListener);
        this.seekBar.setOnSeekBarChangeListener(this.seekListener);
        this.selectButton.setOnClickListener(this.clickListener);
        // Starts in the paused state, showing the play icon until the player calls
        // setPlaying(true).
        setPlaying(false);
        setAnimationStyle(this.animStyle);
        this.hideSelect = hideSelect;
        if (this.hideSelect) {
            // 8 is View.GONE, so the button takes no space in the bar.
            this.selectButton.setVisibility(8);
        }
    }

    @Override
    public final synchronized void show() {
        super.show();
    }

    /**
     * Sets the seek bar range in seconds, so updateProgress must be given seconds too; for example
     * total 125 gives a max of 125 and a label built by TimeUtils.formatSeconds(125).
     */
    public final void setDuration(int total) {
        this.seekBar.setMax(total);
        this.durationText.setText(TimeUtils.formatSeconds(total));
    }

    public final void setPlaying(boolean playing) {
        if (playing) {
            this.playPauseButton.setImageResource(R.drawable.player_pause);
        } else {
            this.playPauseButton.setImageResource(R.drawable.player_play);
        }
    }

    /**
     * Updates the time label and the bar position together; a value above the max set by
     * setDuration is limited by SeekBar itself.
     */
    public final void updateProgress(int secs) {
        this.currentTimeText.setText(TimeUtils.formatSeconds(secs));
        this.seekBar.setProgress(secs);
    }
}
