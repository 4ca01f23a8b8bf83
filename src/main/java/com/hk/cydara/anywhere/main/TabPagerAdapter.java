/*
 * Serves ViewPager pages straight from the activity's fragments list. The page count is the list's
 * size, and each position returns the element at that index.
 */
package com.hk.cydara.anywhere.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class TabPagerAdapter extends FragmentPagerAdapter {
    final MainActivity activity;

    TabPagerAdapter(MainActivity activity, FragmentManager manager) {
        super(manager);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        // position must be below fragments.size(). The cast throws ClassCastException for an
        // element that is not a Fragment.
        return (Fragment) activity.fragments.get(position);
    }

    @Override
    public final int getCount() {
        return activity.fragments.size();
    }
}
