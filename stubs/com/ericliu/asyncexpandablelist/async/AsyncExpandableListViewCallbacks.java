// Stand-in for the AsyncExpandableListView library's AsyncExpandableListViewCallbacks: how the
// list makes and binds group headers and items, and how it asks for a group's items
// (onStartLoadingGroup; the answer comes back through AsyncExpandableListView.onFinishLoadingGroup).
package com.ericliu.asyncexpandablelist.async;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface AsyncExpandableListViewCallbacks<T1, T2> {
    void onStartLoadingGroup(int groupOrdinal);

    AsyncHeaderViewHolder newCollectionHeaderView(Context context, int groupOrdinal, ViewGroup parent);

    RecyclerView.ViewHolder newCollectionItemView(Context context, int groupOrdinal, ViewGroup parent);

    void bindCollectionHeaderView(Context context, AsyncHeaderViewHolder holder, int groupOrdinal, T1 headerItem);

    void bindCollectionItemView(Context context, RecyclerView.ViewHolder holder, int groupOrdinal, T2 item);
}
