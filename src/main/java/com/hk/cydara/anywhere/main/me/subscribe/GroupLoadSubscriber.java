/*
 * Last step of a group load: it receives the SubscribeResultBean emitted on the main thread and
 * gives its list to the expandable list as the children of the stored group ordinal.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import com.cydara.v3.sdk.bos.subscribe.SubscribeResultBean;

import rx.functions.Action1;

final class GroupLoadSubscriber implements Action1 {
    private final SubscribeExpandableAdapter adapter;
    private final int groupOrdinal;

    GroupLoadSubscriber(SubscribeExpandableAdapter subscribeExpandableAdapter, int groupOrdinal) {
        this.adapter = subscribeExpandableAdapter;
        this.groupOrdinal = groupOrdinal;
    }

    @Override
    public void call(Object o) {
        SubscribeResultBean subscribeResultBean = (SubscribeResultBean) o;
        //通知AsyncExpandableListView相应的分组加载数据完毕
        if (null != adapter.activity.expandableListView) {
            adapter.activity.expandableListView.onFinishLoadingGroup(groupOrdinal, subscribeResultBean.list);
        }
    }
}
