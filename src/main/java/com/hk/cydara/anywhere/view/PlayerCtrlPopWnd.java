/*
 * Defines a popup for player controls that inflates a layout and places itself over an anchor view
 * using a gravity value. The constructor only records settings. Each show() call works out offsets
 * for showAsDropDown, or refreshes the popup if it is already visible, and then restarts the
 * auto-hide timer. The timer is a Runnable posted on the handler from SWToast, and dismiss()
 * cancels it. Anchor, gravity, width and the auto-hide flag are set once in the constructor and
 * read on every show().
 */
package com.hk.cydara.anywhere.view;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.base.util.SWToast;

/**
 * 播放器控件弹窗
 * 
 */
public class PlayerCtrlPopWnd extends PopupWindow {
	private static final int HIDE_DELAY_MS = 4000;
	private static final boolean AUTO_HIDE = false;
	/**
	 * Anchor view that the popup is placed against; show() reads its current size each time, so
	 * the anchor should already be laid out.
	 */
	protected View             mVShowParent = null;
	private int                mGravity     = Gravity.LEFT;
	/**
	 * Width as requested in the constructor; MATCH_PARENT is kept here so show() can swap in the
	 * anchor's real width.
	 */
	private int                mWidth       = ViewGroup.LayoutParams.MATCH_PARENT;

	public PlayerCtrlPopWnd(View showParent, int layoutId,int animationStyle, int gravity, int width, int height) {
		this(showParent, layoutId,animationStyle, gravity, width, height, AUTO_HIDE);
	}

	/**
	 * 
	 * @param showParent
	 * @param layoutId, layout of PopWnd content
	 * @param animationStyle
	 * @param gravity, position of left/right/center/top/bottom
	 * @param width, width of PopWnd
	 * @param height, height of PopWnd
	 * @param autoHide, dismiss automatically after a delay
	 */
	@SuppressLint("InflateParams")
	public PlayerCtrlPopWnd(View showParent, int layoutId,int animationStyle, int gravity, int width, int height, boolean autoHide) {
		// Inflating with a null parent means any layout params on the root of the layout resource
		// are ignored; the window size comes from width and height.
		super(LayoutInflater.from(showParent.getContext()).inflate(layoutId, null), width, height);
		mWidth = width;
		if(animationStyle>0){
			setAnimationStyle(animationStyle);
		}
		mVShowParent= showParent;
		// These assignments run after the field initializers below, so they override the AUTO_HIDE
		// default given to mAutoHide.
		mAutoHide = autoHide;
		mGravity = gravity;
	}

	public synchronized void show() {
		if (!isShowing()) {
			// MATCH_PARENT (-1) is replaced by the anchor's pixel width, so the getWidth() calls
			// below use real pixels.
			if(ViewGroup.LayoutParams.MATCH_PARENT==mWidth){
				setWidth(mVShowParent.getWidth());
			}
			int x = 0;
			int y = 0;
			switch (mGravity) {
				case Gravity.LEFT:
				case Gravity.LEFT | Gravity.CENTER_VERTICAL:
				case Gravity.LEFT | Gravity.FILL_VERTICAL:
					x = 0;
					// showAsDropDown puts the popup's top at the anchor's bottom, so a negative y
					// moves it up. For an anchor 600 high and a popup 200 high, y = -400 and the
					// popup spans 200..400 from the anchor's top, which centres it vertically.
					y = -(mVShowParent.getHeight() + getHeight())/2;
					break;
				
				case Gravity.RIGHT:
				case Gravity.RIGHT | Gravity.CENTER_VERTICAL:
				case Gravity.RIGHT | Gravity.FILL_VERTICAL:
					x = mVShowParent.getWidth() - getWidth();
					// This works out to the same vertical centring as the LEFT case, apart from
					// integer rounding: -200 - (600-200)/2 = -400.
					y = -getHeight() - (mVShowParent.getHeight() -  getHeight())/2;
					break;

				case Gravity.CENTER:
					x = (mVShowParent.getWidth() - getWidth()) / 2;
					y = -(mVShowParent.getHeight() + getHeight())/2;
					break;

				case Gravity.TOP:
				case Gravity.TOP | Gravity.FILL_HORIZONTAL:
				case Gravity.TOP | Gravity.CENTER_HORIZONTAL:
					x = (mVShowParent.getWidth() - getWidth()) / 2;
					// Moving up by the anchor's full height lines the popup's top up with the
					// anchor's top.
					y = -mVShowParent.getHeight();
					break;
					
				case Gravity.BOTTOM:
				case Gravity.BOTTOM | Gravity.FILL_HORIZONTAL:
				case Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL:
					x = (mVShowParent.getWidth() - getWidth()) / 2;
					// Moving up by the popup's own height lines its bottom up with the anchor's
					// bottom.
					y = -getHeight() ;
					break;

				// Any other gravity value leaves x = y = 0, which puts the popup directly below
				// the anchor's left edge.
				default:
					break;
			}
			showAsDropDown(mVShowParent, x, y);
		} else {
			update();
		}
		// The pending hide is always cancelled, so each show() call restarts the full
		// HIDE_DELAY_MS countdown rather than stacking timers.
		SWToast.getToast().getHandler().removeCallbacks(mRunnable);
		if (mAutoHide) {
			SWToast.getToast().getHandler().postDelayed(mRunnable, HIDE_DELAY_MS);
		}
	}

	@Override
	public synchronized void dismiss() {
		// Cancelling first stops a timer posted earlier from firing dismiss() again after a manual
		// dismiss.
		SWToast.getToast().getHandler().removeCallbacks(mRunnable);
		super.dismiss();
	}

	private boolean      mAutoHide  = AUTO_HIDE;
	private Runnable     mRunnable  = new Runnable() {
		public void run() {
			dismiss();
		}
	};

}
