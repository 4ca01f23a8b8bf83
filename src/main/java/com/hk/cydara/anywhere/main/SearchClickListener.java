/*
 * Opens the search screen that matches the main activity's current tab: tab 1 opens
 * FreezoneSearchActivity and tab 3 opens VodSearchActivity. Any other tab does nothing.
 */
package com.hk.cydara.anywhere.main;

import android.content.Intent;
import android.view.View;

import com.hk.cydara.anywhere.main.free.search.FreezoneSearchActivity;
import com.hk.cydara.anywhere.main.vodSearch.VodSearchActivity;

final class SearchClickListener implements View.OnClickListener {
    final MainActivity activity;

    SearchClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // currentTab is read at click time, so the listener follows tab switches without being
        // re-created.
        if (activity.currentTab == 1) {
            Intent i = new Intent(activity, FreezoneSearchActivity.class);
            activity.startActivity(i);
        } else if (activity.currentTab == 3) {
            Intent i = new Intent(activity, VodSearchActivity.class);
            activity.startActivity(i);
        }
    }
}
