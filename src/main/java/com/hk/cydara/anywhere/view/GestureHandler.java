/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling go to the list itself,
 * scrolls shift its nextX offset and request a layout, and taps or long presses are hit-tested
 * against the visible children to fire the item listeners.
 */
package com.hk.cydara.anywhere.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A {@link GestureDetector.SimpleOnGestureListener} which handles gesture detection for a {@link HorizontalListView} instance.
 */
final class GestureHandler extends GestureDetector.SimpleOnGestureListener {

	final HorizontalListView listView;

	GestureHandler(HorizontalListView listView) {
		this.listView = listView;
	}

	/**
	 * Compares the event's raw screen position with the view's on-screen rectangle, so the list's
	 * scroll offset does not affect the test.
	 */
	private static boolean isTouchInside(final MotionEvent EVENT, final View VIEW) {
		final Rect RECT = new Rect();
		final int[] LOCATION = new int[2];
		VIEW.getLocationOnScreen(LOCATION);
		final int X = LOCATION[0];
		final int Y = LOCATION[1];
		RECT.set(X, Y, X + VIEW.getWidth(), Y + VIEW.getHeight());
		return RECT.contains((int)EVENT.getRawX(), (int)EVENT.getRawY());
	}

	@Override
	public boolean onDown(final MotionEvent E) {
		return listView.onDown();
	}

	@Override
	public boolean onFling(final MotionEvent E1, final MotionEvent E2, float velocityX, float velocityY) {
		return listView.onFling(velocityX);
	}

	@Override
	public void onLongPress(final MotionEvent E) {
		// Child i is adapter position leftViewIndex + 1 + i; e.g. leftViewIndex -1 makes the first
		// child item 0. The loop stops at the first hit even when no listener is set.
		for (int i = 0; i < listView.getChildCount(); i++) {
			View view = listView.getChildAt(i);

			if (isTouchInside(E, view)) {
				if (listView.onItemLongClickListener != null) {
					listView.onItemLongClickListener.onItemLongClick(listView, view,
							listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				break;
			}
		}
	}

	@Override
	public boolean onScroll(final MotionEvent E1, final MotionEvent E2, final float DISTANCE_X, final float DISTANCE_Y) {
		// The update holds the list's monitor, the same lock the data observer takes; distanceX is
		// positive when the finger moves left and is truncated to int.
		synchronized (listView) {
			listView.nextX += (int)DISTANCE_X;
		}
		listView.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(final MotionEvent E) {
		for (int i = 0; i < listView.getChildCount(); i++) {
			View child = listView.getChildAt(i);
			if (isTouchInside(E, child)) {
				if (listView.onItemClickListener != null) {
					listView.onItemClickListener.onItemClick(listView, listView.getChildAt(i),
							listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}

				// The click and then the selected listener get the same position; true is returned
				// even when no child was hit.
				if (listView.onItemSelectedListener != null) {
					listView.onItemSelectedListener.onItemSelected(listView, listView.getChildAt(i),
							listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
				}
				break;
			}
		}
		return true;
	}
}
