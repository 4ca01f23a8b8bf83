/*
 * Supplies MainActivity's fragments and tab titles to the ViewPager by position, reading the
 * activity's arrays directly rather than keeping copies.
 */
package com.syrozo.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class MainPagerAdapter extends FragmentPagerAdapter {
	final MainActivity activity;
	
	@Override
	public final Fragment getItem(int position) {
		return activity.fragments[position];
	}

	@Override
	public final int getCount() {
		// The page count comes from the titles array, so every position below it must also exist
		// in fragments.
		return activity.tabTitles.length;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return activity.tabTitles[position];
	}

	public MainPagerAdapter(MainActivity mainactivity, FragmentManager fragmentmanager) {
		super(fragmentmanager);
		activity = mainactivity;
	}
}
