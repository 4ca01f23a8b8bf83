/*
 * Loading indicator view with a round progress bar and a speed label. It is inflated without a
 * parent, so the caller must add getViewRoot to its own layout. It starts hidden, and show and
 * dismiss toggle the root's visibility.
 */
package com.hk.cydara.anywhere.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.base.util.RoundProgressBar;
import com.base.viewinject.ViewInject;
import com.base.inject.ViewUtils;
import com.jalnotor.sdk.util.Tools;
import com.cydara.anywhere.otto.R;

public class LoadingCtrl2 {

	@ViewInject(R.id.round_progressbar)
	private RoundProgressBar mRpbV=null;
	@ViewInject(R.id.speed)
	private TextView mVTxtSpeed=null;
	private View mVRoot=null;

	public LoadingCtrl2(View mAnchorView){
		mVRoot=LayoutInflater.from(mAnchorView.getContext()).inflate(R.layout.baseplayer_loading, null);
		ViewUtils.inject(this, mVRoot);
		mRpbV.setUseMin(true);
		dismiss();
	}

	public View getViewRoot(){
		return mVRoot;
	}

	/**
	 * Expects a fraction: 0.42 becomes 42 on the bar, and the int cast truncates.
	 */
	public void setProgress(float progress){
		mRpbV.setProgress(((int)(progress*100)));
	}

	public void setSpeed(long speed){
		// A negative speed clears and hides the label. Otherwise the label shows the formatted
		// byte count per second.
		if(speed<0){
			mVTxtSpeed.setText("");
			dismissSpeed();
		}else{
			mVTxtSpeed.setText(Tools.getShowContentBytes(speed) + "/s");
			mVTxtSpeed.setVisibility(View.VISIBLE);
		}
	}


	public void dismissSpeed(){
		mVTxtSpeed.setVisibility(View.GONE);
	}

	public boolean isShowing(){
		return mVRoot.getVisibility()==View.VISIBLE;
	}

	public void show() {
		mVRoot.setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		mVRoot.setVisibility(View.GONE);
	}
}
