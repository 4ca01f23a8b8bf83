package com.hk.cydara.anywhere.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.as;

/**
 * Both the page count and each page come from activity.fragments, so a position must stay below
 * that list's size.
 */
final class TabPagerAdapter extends as {
    final MainActivity activity;

    TabPagerAdapter(MainActivity activity, ab manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public final Fragment a(int position) {
        return (Fragment) activity.fragments.get(position);
    }

    @Override
    public final int b() {
        return activity.fragments.size();
    }
}
