/*
 * Starts a full reload. It puts a new, empty expandable list view into the activity's layout, runs
 * SubscribeLoadFunc on an IO thread, and then runs GroupsUpdateAction on the main thread. It is
 * called from onCreate and on each pull-to-refresh.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.ViewGroup;

import com.ericliu.asyncexpandablelist.async.AsyncExpandableListView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bos.subscribe.SubscribeBean;
import com.cydara.v3.sdk.bos.subscribe.SubscribeResultBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class SubscribeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    SubscribeRefreshListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        Log.i(SubscribeActivity.LOG_TAG, "getData: ");

        // Header titles are read before loading starts, because SubscribeLoadFunc copies them into
        // the group headers.
        activity.headerTitles = activity.getResources().getStringArray(R.array.subscribe_header_title);

        activity.expandableListView = new AsyncExpandableListView<SubscribeResultBean, SubscribeBean>(activity);
        activity.expandableListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Removing the old views first leaves only the new list view in the layout.
        activity.asyncLayout.removeAllViews();
        activity.asyncLayout.addView(activity.expandableListView);
        activity.expandableListView.setCallbacks(new SubscribeCollectionCallbacks(activity));


        Observable.just(0).subscribeOn(Schedulers.io()).map(new SubscribeLoadFunc(activity))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new GroupsUpdateAction(activity));
    }

    final SubscribeActivity activity;
}
