/*
 * Bottom control bar popup for video playback, with a play/pause icon, current and total time
 * labels, a seek bar and a select button. Durations and positions are in seconds.
 * setSeekBarMaxUseDurationSecond sets the seek bar range and the duration label, and
 * showCurrentSecond moves both the current-time label and the bar. User actions go out through
 * VodPlayerControlCallBack: clicks call playerPause or playerSelect, and seek bar drags report
 * start, progress and stop. The islook flag hides the select button.
 */
package com.hk.cydara.anywhere.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.util.TimeUtil;
import com.base.viewinject.ViewInject;
import com.base.inject.ViewUtils;
import com.hk.cydara.anywhere.main.VodPlayerControlCallBack;
import com.cydara.anywhere.otto.R;

public class BottomCtrl extends PlayerCtrlPopWnd {
    @ViewInject(R.id.playerPlayPause)
    private ImageView mImgVPlayPause = null;
    @ViewInject(R.id.playerCurrentTime)
    private TextView mTxtVCur = null;
    @ViewInject(R.id.playerDurationTime)
    private TextView mTxtVDur = null;
    @ViewInject(R.id.playerSeekBar)
    private SeekBar mSkbV = null;
    @ViewInject(R.id.playerSelect)
    public Button mBtnPlaySelect = null;
    /**
     * Read only in the constructor, to hide the select button.
     */
    private boolean mIsLook = false;
    private VodPlayerControlCallBack mVodPlayerControlCallBack = null;

    private int mAnimStyleId = 0;

    public BottomCtrl(View showPartent, VodPlayerControlCallBack vodPlayerControlCallBack, boolean islook) {
        super(showPartent, R.layout.player_controller_bottom, R.style.baseplayer_anim_bottom, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                , ViewGroup.LayoutParams.MATCH_PARENT,
                showPartent.getResources().getDimensionPixelSize(R.dimen.bottomHeight));
        // Must run before the listeners below are attached, because the view fields stay null
        // until injection.
        ViewUtils.inject(this, getContentView());
        mAnimStyleId = R.style.baseplayer_anim_bottom;
        this.mVodPlayerControlCallBack = vodPlayerControlCallBack;
        this.mImgVPlayPause.setOnClickListener(mOnClickListener);
        this.mSkbV.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        mBtnPlaySelect.setOnClickListener(mOnClickListener);
        // Starts with the play image, which is the not-playing state.
        setPlayPauseIcon(false);
        setAnimationStyle(mAnimStyleId);
        mIsLook = islook;
        if (mIsLook) {
            mBtnPlaySelect.setVisibility(View.GONE);
        }
    }

    /**
     * Call this before showCurrentSecond so progress stays in range. For example, a 90-second
     * video gives a max of 90 and a duration label formatted by TimeUtil.
     */
    public void setSeekBarMaxUseDurationSecond(int second) {
        mSkbV.setMax(second);
        showDurationSecond(second);
    }

    /**
     * Hides the select button whatever the islook flag is.
     */
    public void setReview() {
        mSkbV.setVisibility(View.VISIBLE);
        mBtnPlaySelect.setVisibility(View.GONE);
    }

    public void showDurationSecond(int second) {
        mTxtVDur.setText(TimeUtil.parsePlayerTime(second, false));
    }

    public void showCurrentSecond(int second) {
        mTxtVCur.setText(TimeUtil.parsePlayerTime(second, false));
        mSkbV.setProgress(second);
    }

    public void setPlayPauseIcon(boolean isPlaying) {
        if (isPlaying) {
            mImgVPlayPause.setImageResource(R.drawable.player_pause);
        } else {
            mImgVPlayPause.setImageResource(R.drawable.player_play);
        }
    }

    private SeekBar.OnSeekBarChangeListener mOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mVodPlayerControlCallBack != null) {
                mVodPlayerControlCallBack.seekToStopTouch(seekBar, seekBar.getProgress());
            }
            mVodPlayerControlCallBack.seekbarStopTouch(seekBar);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mVodPlayerControlCallBack.seekbarStartTouch(seekBar);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Forwards only user drags, so setProgress calls from showCurrentSecond do not trigger
            // seekTo.
            if (fromUser) {
                if (mVodPlayerControlCallBack != null) {
                    mVodPlayerControlCallBack.seekTo(seekBar, progress);
                }
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons share one listener and are told apart by view id. Any other id is
            // ignored.
            switch (v.getId()) {
                case R.id.playerPlayPause:
                    if (mVodPlayerControlCallBack != null) {
                        mVodPlayerControlCallBack.playerPause();
                    }
                    break;
                case R.id.playerSelect:
                    if (mVodPlayerControlCallBack != null) {
                        mVodPlayerControlCallBack.playerSelect();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public synchronized void show() {
        super.show();
    }

    /**
     * Changes the select button label, which stays hidden in look mode.
     */
    public void setText(String text) {
        mBtnPlaySelect.setText(text);
    }
}
