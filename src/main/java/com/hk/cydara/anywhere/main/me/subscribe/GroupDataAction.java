/*
 * Runs on the main thread after GroupLoadFunc has filled a group, and hands that group's item list
 * to the list view so the view can finish showing the group.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import rx.functions.Action1;

final class GroupDataAction implements Action1 {

    @Override
    public final void call(Object obj) {
        if (collectionAdapter.activity.expandableListView != null) {
            // groupOrdinal is used as an index into the inventory's group list; the header item
            // there is the result bean whose list GroupLoadFunc refilled.
            collectionAdapter.activity.expandableListView.onFinishLoadingGroup(groupOrdinal, collectionAdapter.activity.inventories
                    .getGroups().get(groupOrdinal).getHeaderItem().list);
        }
    }

    final SubscribeCollectionCallbacks collectionAdapter;
    final int groupOrdinal;

    GroupDataAction(SubscribeCollectionCallbacks collectionadapter,
                      int i) {
        collectionAdapter = collectionadapter;
        groupOrdinal = i;
    }
}
