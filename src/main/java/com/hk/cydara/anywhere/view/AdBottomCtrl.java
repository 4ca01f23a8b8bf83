/*
 * Full-width bottom popup bar for the ad player, with its height taken from the bottom dimension.
 * Its one control is a counter text that showCurrentSecond sets.
 */
package com.hk.cydara.anywhere.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.viewinject.ViewInject;
import com.base.inject.ViewUtils;
import com.cydara.anywhere.otto.R;

public class AdBottomCtrl extends PlayerCtrlPopWnd {
	@ViewInject(R.id.counter)
	public TextView mCounter = null;
	private boolean mIsLook = false;

	private int mAnimStyleId = 0;

	public AdBottomCtrl(View showPartent, boolean islook) {
		// Passes 0 in the place where BottomCtrl passes its animation style resource.
		super(showPartent, R.layout.ad_player_controller_bottom, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				ViewGroup.LayoutParams.MATCH_PARENT,
				showPartent.getResources().getDimensionPixelSize(R.dimen.bottom));
		// Must run after super builds the content view, because it fills mCounter from that view.
		ViewUtils.inject(this, getContentView());
		mIsLook = islook;
	}


	public void showCurrentSecond(String string) {
		mCounter.setText(string);
	}

	@Override
	public synchronized void show() {
		super.show();
	}
}
