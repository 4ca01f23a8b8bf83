/*
 * Gives the ViewPager the activity's two fragments: even positions get cashFragment, odd ones get
 * recordFragment, and getCount fixes the pager at two pages.
 */
package com.base.download.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class TabPagerAdapter extends FragmentPagerAdapter {

	final DownloadActivity activity;

	TabPagerAdapter(DownloadActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public final Fragment getItem(int pos) {
		switch (pos % 2) {
		case 0:
			return activity.cashFragment;

		case 1:
			return activity.recordFragment;

		default:
			return activity.cashFragment;
		}
	}

	@Override
	public final int getCount() {
		return 2;
	}

}
