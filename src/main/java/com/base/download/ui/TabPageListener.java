/*
 * Keeps the selected state of the tab labels, and the focus line under them, in step with
 * ViewPager scrolling.
 */
package com.base.download.ui;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

final class TabPageListener implements ViewPager.OnPageChangeListener {

	final DownloadActivity activity;

	TabPageListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int pos) {
	}

	@Override
	public final void onPageScrolled(int pos, float ratio, int pixOffset) {
		// currentPage changes only when a scroll settles at offset zero, so the selected label
		// stays put during a swipe.
		if (ratio == 0) {
			activity.currentPage = pos;
		}
		switch (activity.currentPage) {
		case 0:
			activity.tab1Text.setSelected(true);
			activity.tab2Text.setSelected(false);
			break;

		case 1:
			activity.tab1Text.setSelected(false);
			activity.tab2Text.setSelected(true);
			break;

		default:
			break;
		}

		// 焦点线随滑动在两个标签之间移动并调整宽度
		int width = activity.tab1Text.getWidth();
		int margin = 0;
		switch (pos) {
		case 0:
			width += (int) ((activity.tab2Text.getWidth() - activity.tab1Text
					.getWidth()) * ratio);
			margin = (int) (activity.tab1Text.getWidth() * ratio);
			break;

		case 1:
			width = activity.tab2Text.getWidth();
			margin = activity.tab1Text.getWidth();
			break;

		default:
			break;
		}

		// The focus line must sit in a RelativeLayout, because its layout params are cast to that
		// type.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.focusLine
				.getLayoutParams();
		params.leftMargin = margin;
		params.width = width;
		activity.focusLine.setLayoutParams(params);
	}

	@Override
	public final void onPageSelected(int pos) {
	}
}
