/*
 * Turns raw touches on one view into player gestures and reports them through a GestureCallback.
 * The constructor installs itself as the view's touch listener; onTouch then keeps per-gesture
 * state between calls: ACTION_DOWN resets it and records the start point, the first move beyond 20
 * pixels locks the drag as vertical or horizontal, later moves report travel as a fraction of view
 * size, and lifting ends the gesture or counts it as a tap. Single taps are posted with a delay on
 * the ToastUtil handler so a second tap within the system double-tap timeout can cancel them and
 * report a double tap instead.
 */
package com.hk.cydara.anywhere.player;

import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.base.util.ToastUtil;

/**
 * @Description: 手势监听与处理类
 */

public final class PlayerTouchHandler implements View.OnTouchListener {
	/**
	 * System double-tap window in milliseconds; it is both the pairing window for two taps and the
	 * delay before a single tap is reported.
	 */
	private static final int 
		DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
	
	/**
	 * Wall-clock time of the last ACTION_DOWN; a release within 800 ms of it may count as a single
	 * tap.
	 */
	private long downTime = 0;
	private static final int GESTURE_MODE_NONE = 0;
	private static final int GESTURE_MODE_VERTICAL = 1;
	private static final int GESTURE_MODE_HORIZONTAL = 2;
	
	/**
	 * Time the last single tap was posted; 0 makes the elapsed time huge, so the next release
	 * cannot be taken as a double tap.
	 */
	private long lastTapTime = 0;
	private float pinchScale = 0;
	private PointF pinchCenter = null;

	private View view = null;
	private boolean moved = false;
	private boolean multiTouch = false;
	
	/**
	 * Locked direction of the current drag; stays NONE until the pointer travels more than 20
	 * pixels from the down point.
	 */
	private int gestureMode = GESTURE_MODE_NONE;
	private int viewHeight = 0;
	private int viewWidth = 0;
	private float downX;
	private float downY;
	
	private Runnable singleTapRunnable;
	
	GestureCallback callback = null;
	
	/**
	 * Creates the delayed single-tap task and registers as the view's touch listener, replacing
	 * any listener the view had.
	 */
	public PlayerTouchHandler (final View view, final GestureCallback callback) {
		singleTapRunnable = new SingleTapTask(PlayerTouchHandler.this);
		this.view = view;
		this.callback = callback;
		this.view.setOnTouchListener(this);
	}
	
	/**
	 * Straight-line distance between pointers 0 and 1 in view coordinates; it needs at least two
	 * pointers. Example: offsets 30 and 40 give 50.
	 */
	private static float pointerDistance(MotionEvent event) {
		float x = event.getX(1) - event.getX(0);
		float y = event.getY(1) - event.getY(0);
		return (float)Math.sqrt(x * x + y * y);
	}
	
	/**
	 * Enables or disables the wrapped view itself; the handler's own gesture state is not changed.
	 */
	public final void setEnabled(boolean enabled) {
		this.view.setEnabled(enabled);
	}
	
	public final boolean isEnabled() {
		return this.view.isEnabled();
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// Returns true for every action so this view keeps receiving the rest of the touch stream
		// after ACTION_DOWN.
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Every new gesture starts here: record time and position, then clear mode and flags
			// left from the previous gesture.
			downTime = System.currentTimeMillis();
			pinchCenter = null;
			// reset flags
			gestureMode = GESTURE_MODE_NONE;
			moved = false;
			multiTouch = false;

			// Raw screen coordinates, so later moves must also be read with getRawX and getRawY to
			// be comparable.
			this.downX = event.getRawX(); 
			this.downY = event.getRawY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Only the first extra finger is measured; once multiTouch is set, further pointers
			// are ignored.
			if (multiTouch) break;
			
			this.pinchScale = pointerDistance(event);
			// Pointers 10 pixels apart or closer are not treated as a pinch, so multiTouch stays
			// false and single-finger handling continues.
			if (this.pinchScale > 10) {
				final float x0 = event.getX(0);
				final float y0 = event.getY(0);
				final float x1 = event.getX(1);
				final float y1 = event.getY(1);
				final float x = (x1 - x0) / 2.0f;
				final float y = (y1 - y0) / 2.0f;

				this.pinchCenter = new PointF(x, y);
				multiTouch = true;
			}			
			break;
		case MotionEvent.ACTION_MOVE:
			{
				// With two fingers down, moves only mark the gesture as not a tap; no brightness,
				// volume or seek callback fires.
				if (multiTouch) {
					moved = true;	// not a tap
					
					if (pinchCenter == null) break;
					
					if (event.getPointerCount() <= 1) break;
					
					pointerDistance(event);
					break;
				}
		
				// Direction is decided once per gesture, on the first move past 20 pixels on
				// either axis.
				if (GESTURE_MODE_NONE == gestureMode) {
					final float absDeltaY = Math.abs(event.getRawY() - this.downY);
					final float absDeltaX = Math.abs(event.getRawX() - this.downX);
					
					if (absDeltaX > 20 || absDeltaY > 20) {
						moved = true;
						// Slope of the drag, with under 1 pixel of horizontal travel counted as
						// steep (10). Example: dx 30, dy 90 gives 3, vertical; dx 90, dy 30 gives
						// 0.33, horizontal; dx 40, dy 40 gives 1, leaving the mode NONE so the
						// next move tries again.
						float tanValue = (absDeltaX < 1) ? 10.0f : Math.abs(absDeltaY / absDeltaX);

                        if (tanValue > 2) {
                            gestureMode = GESTURE_MODE_VERTICAL;
                        } else if (tanValue < 0.5) {
                            gestureMode = GESTURE_MODE_HORIZONTAL;
                        }
					}					
				}
				
				
				// Reports cumulative travel since the down point, not per-move change, as a
				// fraction of view height, positive when moving up; a start x beyond half the
				// width adjusts volume, otherwise brightness. Example: height 1000 and 250 px
				// upward gives 0.25.
				if (GESTURE_MODE_VERTICAL == gestureMode) {  // Brightness and volume
					viewHeight = this.view.getHeight();
					viewWidth = this.view.getWidth();
					
					if (this.downX > (viewWidth / 2)) {
						callback.adjustVolume((downY - event.getRawY())/viewHeight);
					} else {
						callback.adjustBrightness((downY - event.getRawY())/viewHeight);
					}
				} else if (GESTURE_MODE_HORIZONTAL == gestureMode) { // seek
                    // Cumulative x travel as a fraction of view width, positive to the right;
                    // width 1080 and 270 px right gives 0.25.
                    viewWidth = this.view.getWidth();
					callback.seekBy((event.getRawX() - this.downX)/viewWidth);
				}
				event.getRawX();
				event.getRawY();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_CANCEL: 
		case MotionEvent.ACTION_OUTSIDE: 
		case MotionEvent.ACTION_HOVER_EXIT:
		// All end-like actions share this block; it has no break and falls through into default.
		case MotionEvent.ACTION_UP: {	
			// A real drag clears the tap history so this release cannot pair with an earlier tap,
			// then tells the callback the gesture ended.
			if (moved) { 
				lastTapTime = 0; 
				callback.onGestureEnd();
			}

			if (GESTURE_MODE_VERTICAL == gestureMode) {
				float y = event.getRawY();
				
				if (this.downX > (viewWidth / 2)) {
				} else {
				}
			} else if (GESTURE_MODE_HORIZONTAL == gestureMode) {
				float x = event.getRawX();
			} else {  // not a bold move
				if (multiTouch) {
				} else if (! moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
					// Second release inside the double-tap window: cancel the pending single tap
					// and report only the double tap; resetting lastTapTime stops a third tap from
					// forming another pair.
					if ((System.currentTimeMillis() - this.lastTapTime) < DOUBLE_TAP_TIMEOUT) {  // double tap
						ToastUtil.getInstance().getHandler().removeCallbacks(singleTapRunnable);
						callback.onDoubleTap();
						lastTapTime = 0;
					} else if (System.currentTimeMillis() - downTime < 800) {  // single tap
						// delay the single tap callback to allow possible double tap signal
						ToastUtil.getInstance().getHandler().postDelayed(singleTapRunnable, DOUBLE_TAP_TIMEOUT);
						// Stored so a release within the next DOUBLE_TAP_TIMEOUT ms pairs as a
						// double tap; a press held 800 ms or longer skips both branches and yields
						// no tap.
						lastTapTime = System.currentTimeMillis();
					}
				} 
			}
		} 
		default:
			break;
		}
		return true;
	}
}
