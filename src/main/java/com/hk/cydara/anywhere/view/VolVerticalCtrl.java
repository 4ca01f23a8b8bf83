/*
 * Shows a vertical volume popup on the right of the player, made of a seek bar and a mute button.
 * It is backed by a VolCtrl that is passed in. User drags on the bar set the volume through
 * VolCtrl. Volume changes reported by VolCtrl, including ones from the hardware keys, move the bar
 * and switch the icon. The mute button stores the level before muting in mVolMute and restores it
 * on the next press.
 */
package com.hk.cydara.anywhere.view;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.base.util.VerticalSeekBarNew;
import com.base.viewinject.ViewInject;
import com.base.inject.ViewUtils;
import com.hk.cydara.anywhere.main.VodPlayerControlCallBack;
import com.cydara.anywhere.otto.R;

public class VolVerticalCtrl extends PlayerCtrlPopWnd {

	@ViewInject(R.id.playerMute)
	private ImageView mImgV						= null;
	@ViewInject(R.id.playerVolumeBar)
	private VerticalSeekBarNew mSkbV		 		= null;
	/**
	 * Volume saved when the user muted; 0 means there is nothing to restore.
	 */
	private int mVolMute						= 0;
	private VodPlayerControlCallBack mVideoClickCallBack = null;
	private VolCtrl mVolCtrl						= null;
	private VolCtrl.VolumeChangeListener mVolumeChangeListener = new VolCtrl.VolumeChangeListener() {
		@Override
		public void change(int vol) {
			showVol(vol);
		}
	};
	private VerticalSeekBarNew.OnSeekBarChangeListener mOnSeekBarChangeListener = new VerticalSeekBarNew.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(VerticalSeekBarNew seekBar) {
			mVideoClickCallBack.seekbarStopTouch(seekBar);
		}

		@Override
		public void onStartTrackingTouch(VerticalSeekBarNew seekBar) {
			mVideoClickCallBack.seekbarStartTouch(seekBar);
		}

		@Override
		public void onProgressChanged(VerticalSeekBarNew seekBar, int volCur, boolean fromUser) {
			// Any progress above zero discards the saved mute level, so the next mute press stores
			// the new level.
			if(volCur>0 && mVolMute>0){
				mVolMute=0;
			}
			// Only user drags are sent to VolCtrl; progress set by showVol() does not change the
			// volume again.
			if(fromUser){
				mVolCtrl.setVolume(volCur);
				showVol(volCur);
			}
		}
	};
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.playerMute:
					// Volume is already 0. With nothing saved, only the display is updated;
					// otherwise the saved level is restored and then cleared.
					if(mVolCtrl.getCur()==0){
						if(mVolMute==0){
							showVol(0);
						}
						else{
							int vol = mVolMute;
							mVolMute = 0;
							showVol(vol);
							mVolCtrl.setVolume(vol);
						}
					}
					else{
						mVolMute = mVolCtrl.getCur();
						showVol(0);
						mVolCtrl.setVolume(0);
					}
					break;
			}
		}
		
	};
    public VolVerticalCtrl(View showParent, VodPlayerControlCallBack videoClickCallBack, VolCtrl volCtrl){
        super(showParent,R.layout.baseplayer_ctrl_vol_vertical, R.style.baseplayer_anim_right, Gravity.RIGHT | Gravity.CENTER_VERTICAL, showParent.getResources().getDimensionPixelSize(R.dimen.baseplayer_ctr_vol_vertical_width), showParent.getResources().getDimensionPixelSize(R.dimen.baseplayer_ctr_vol_vertical_height));
        // Injection fills mImgV and mSkbV from the inflated content, so it must run before any
        // listener or showVol() call below.
        ViewUtils.inject(this, getContentView());
        mVideoClickCallBack = videoClickCallBack;
        mVolCtrl = volCtrl;
        mImgV.setOnClickListener(mOnClickListener);
        mSkbV.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
        // The bar's maximum must be set before the first progress value so the value fits the
        // range.
        setMax(mVolCtrl.getMax());
        showVol(mVolCtrl.getCur());
        // Replaces any listener already set on the shared VolCtrl, because VolCtrl holds only one
        // listener.
        mVolCtrl.setVolumeChangeListener(mVolumeChangeListener);
    }

    private void setMax(int max){
        mSkbV.setMax(max);
    }

    private void showVol(int vol){
        mSkbV.setProgressVertical(vol);
        if(vol==0){
            mImgV.setImageResource(R.drawable.baseplayer_vol_0);
        }
        else{
        	mImgV.setImageResource(R.drawable.baseplayer_vol);
        }
    }

    public void destroy(){
        if(mVolCtrl !=null){
            // This unregisters the receiver of the VolCtrl that was passed in, so the VolCtrl
            // stops tracking system volume changes for all its users.
            mVolCtrl.destroy();
        }
    }
    @Override
    public synchronized void show() {
        // The bar is refreshed from VolCtrl on every show, because the volume may have changed
        // while the popup was hidden. It is set both before and after super.show().
        mSkbV.setProgressVertical(mVolCtrl.getCur());
        super.show();
        mSkbV.setProgressVertical(mVolCtrl.getCur());
    }
}
