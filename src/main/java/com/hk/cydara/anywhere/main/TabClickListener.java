/*
 * Maps clicks on MainActivity's bottom containers to tab indexes, lazily creates the fragment for
 * the chosen tab, and then either switches to it or treats the click as a reselect. The "me"
 * container is the exception: it opens ActivityMe without changing the current tab.
 */
package com.hk.cydara.anywhere.main;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.hk.cydara.anywhere.main.home.CategoryLoader;
import com.hk.cydara.anywhere.main.home.HomeFragment;
import com.hk.cydara.anywhere.main.home.LiveFragment;
import com.hk.cydara.anywhere.main.home.LookbackFragment;
import com.hk.cydara.anywhere.main.home.VodFragment;
import com.hk.cydara.anywhere.main.me.ActivityMe;
import com.cydara.anywhere.otto.R;

final class TabClickListener implements View.OnClickListener {
    final MainActivity activity;

    TabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // An id not matched by any case keeps targetTab at 0, so the click acts as a click on tab
        // 0 but skips creating highlightFragment.
        int targetTab = 0;
        // Tab indexes: new_container is 0, free_container 1, tv_container 2, vod_container 3,
        // lookback_container 4.
        switch (v.getId()) {
            case R.id.tv_container:
                targetTab = 2;
                if (this.activity.liveFragment == null) {
                    this.activity.liveFragment = new LiveFragment();
                }
                // onResume is called on every click on the live tab, including a click on the tab
                // that is already current.
                this.activity.liveFragment.onResume();
                break;
            case R.id.vod_container:
                targetTab = 3;
                if (this.activity.vodFragment == null) {
                    this.activity.vodFragment = new VodFragment();
                    break;
                }
                break;
            case R.id.free_container:
                targetTab = 1;
                if (this.activity.freeZoneFragment == null) {
                    this.activity.freeZoneFragment = new CategoryLoader();
                    break;
                }
                break;
            case R.id.lookback_container:
                targetTab = 4;
                if (this.activity.catchupFragment == null) {
                    this.activity.catchupFragment = new LookbackFragment();
                    break;
                }
                break;
            case R.id.new_container:
                targetTab = 0;
                if (this.activity.highlightFragment == null) {
                    this.activity.highlightFragment = new HomeFragment();
                }
                // The home fragment is resumed on every click, the same way as the live fragment
                // above.
                this.activity.highlightFragment.onResume();
                break;
            case R.id.me:
                // When the live tab (index 2) is current, its player is destroyed before the other
                // screen starts.
                if (this.activity.currentTab == 2) {
                    LiveFragment liveFragment = this.activity.liveFragment;
                    Log.i("FragmentLive", "onStartOtherActivity: ");
                    if (liveFragment.player != null) {
                        liveFragment.player.onDestroy();
                    }
                }
                this.activity.startActivity(new Intent(this.activity, ActivityMe.class));
                // Returning here skips applyTabState and selectTab, so currentTab keeps its
                // previous value.
                return;
        }
        // A click on a different tab applies that tab's state and then selects it. A click on the
        // current tab goes to reselectTab instead.
        if (this.activity.currentTab != targetTab) {
            this.activity.applyTabState(targetTab);
            this.activity.selectTab(targetTab);
        } else {
            MainActivity.reselectTab(this.activity, targetTab);
        }
    }
}
