package com.syrozo.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.as;

final class MainPagerAdapter extends as {
	final MainActivity activity;
	
	@Override
	public final Fragment a(int position) {
		return activity.fragments[position];
	}

	@Override
	public final int b() {
		return activity.tabTitles.length;
	}

	@Override
	public final CharSequence b(int position) {
		return activity.tabTitles[position];
	}

	public MainPagerAdapter(MainActivity mainactivity, ab fragmentmanager) {
		super(fragmentmanager);
		activity = mainactivity;
	}
}
