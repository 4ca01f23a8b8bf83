/*
 * Runs on the main thread once SubscribeLoadFunc has rebuilt the inventory. It shows the new
 * groups in the list view, or shows the no-content view when there are no groups.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.util.Log;
import android.widget.TextView;

import rx.functions.Action1;

final class GroupsUpdateAction implements Action1 {

    GroupsUpdateAction(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void call(Object obj) {
        if (activity.inventories.getGroupCount() > 0) {
            Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("2 call: mInventorys.getGroups().size() = ").append(activity.inventories.getGroups().size()).toString());
            activity.expandableListView.updateInventory(activity.inventories);
            activity.noContentView.setVisibility(TextView.GONE);
        } else {
            activity.noContentView.setVisibility(TextView.VISIBLE);
        }
        // Stops the pull-to-refresh spinner in both branches, including when every request failed
        // and no group was made.
        activity.swipeRefreshLayout.setRefreshing(false);
    }

    final SubscribeActivity activity;
}
