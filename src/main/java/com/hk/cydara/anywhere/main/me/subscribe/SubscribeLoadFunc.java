/*
 * Rebuilds the subscription groups on a background thread from two subscription-list requests. The
 * first request's beans are split by mtype into packageBeans and vodBeans, which become groups 0
 * and 1; the second request, marked below as the expired subscriptions, becomes group 2. Each
 * group's result bean gets the response metadata and cleared flags, and only its header is set
 * here. Item details are fetched later by GroupLoadFunc, when the list view starts loading a
 * group.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.util.Log;

import com.cydara.v3.sdk.bos.BosManager;
import com.cydara.v3.sdk.bos.subscribe.SubscribeBean;
import com.cydara.v3.sdk.bos.subscribe.SubscribeResultBean;

import rx.functions.Func1;

final class SubscribeLoadFunc implements Func1 {

    final SubscribeActivity activity;

    SubscribeLoadFunc(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object obj) {
        SubscribeResultBean result;
        // A fresh inventory replaces the old one, so groups from an earlier refresh are dropped.
        activity.inventories = new com.ericliu.asyncexpandablelist.CollectionView.Inventory<>();
        // The expired lists are not cleared here: expiredBeans is replaced below when the second
        // request succeeds, and GroupLoadFunc clears expiredResult.list before refilling it.
        activity.subscribedResult.list.clear();
        activity.vodResult.list.clear();
        activity.packageBeans.clear();
        activity.vodBeans.clear();

        result = BosManager.getAllSubscribeList(1);

        // A null, failed or empty response creates neither group 0 nor group 1.
        if ( null != result && result.success && result.list != null && result.list.size() > 0) {
            Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: resultInDate.success = ").append(result.success).
                    append(", resultInDate.list.size() = ").append(result.list.size()).toString());

            //1. class the beans;
            for (SubscribeBean bean : result.list) {
                // An mtype of 88 or 89 sends a bean to packageBeans; every other value, for
                // example 5, sends it to vodBeans.
                if (bean.mtype == 88 || bean.mtype == 89)
                    activity.packageBeans.add(bean);
                else
                    activity.vodBeans.add(bean);
            }

            //2. put the beans into groups.
            activity.subscribedResult.mesage = result.mesage;
            activity.subscribedResult.success = result.success;
            activity.subscribedResult.token = result.token;
            activity.subscribedResult.utc = result.utc;
            // Resetting both flags lets GroupLoadFunc fetch the details again for this refresh.
            activity.subscribedResult.detail = false;
            activity.subscribedResult.loadData = false;

            // A group is created only when it has beans, so the inventory may hold zero to three
            // groups. The title is taken from headerTitles only when the array is long enough;
            // otherwise the previous title stays.
            if (activity.packageBeans.size() > 0) {
                if (activity.headerTitles != null && activity.headerTitles.length > 0)
                    activity.subscribedResult.title = activity.headerTitles[0];
                activity.inventories.newGroup(0).setHeaderItem(activity.subscribedResult);
            }

            activity.vodResult.mesage = result.mesage;
            activity.vodResult.success = result.success;
            activity.vodResult.token = result.token;
            activity.vodResult.utc = result.utc;
            activity.vodResult.detail = false;
            activity.vodResult.loadData = false;
            if (activity.vodBeans.size() > 0) {
                if (activity.headerTitles != null && activity.headerTitles.length > 1)
                    activity.vodResult.title = activity.headerTitles[1];
                activity.inventories.newGroup(1).setHeaderItem(activity.vodResult);
            }
        } else {
            Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: null == result").toString());
        }

        // Load the expired subscriptions.
        result = BosManager.getAllSubscribeList(2);
        if ( null != result && result.success && result.list != null && result.list.size() > 0) {
            Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: resultOutDate.success = ").append(result.success).
                    append(", resultOutDate.list.size() = ").append(result.list.size()).toString());

            activity.expiredResult.mesage = result.mesage;
            activity.expiredResult.success = result.success;
            activity.expiredResult.token = result.token;
            activity.expiredResult.utc = result.utc;
            activity.expiredResult.detail = false;
            activity.expiredResult.loadData = false;
            // The response list itself becomes the expired source list, with no mtype split. Group
            // 2 is created whenever this response has items.
            activity.expiredBeans = result.list;

            if (activity.headerTitles != null && activity.headerTitles.length > 2)
                activity.expiredResult.title = activity.headerTitles[2];
            activity.inventories.newGroup(2).setHeaderItem(activity.expiredResult);
        } else {
            Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("call: null == result").toString());
        }

        Log.i(SubscribeActivity.LOG_TAG, (new StringBuilder()).append("1 call: mInventorys.getGroups().size() = ").append(activity.inventories.getGroups().size()).toString());

        // The null value only signals completion to GroupsUpdateAction on the main thread.
        return null;
    }
}
