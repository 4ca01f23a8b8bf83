// Stand-in for the AsyncExpandableListView library's AsyncExpandableListViewCallbacks under its
// obfuscated name (async.c): a(Context,int,ViewGroup) = newCollectionHeaderView,
// b(Context,int,ViewGroup) = newCollectionItemView, a(Context,d,int,Object) =
// bindCollectionHeaderView, a(Context,ViewHolder,int,Object) = bindCollectionItemView,
// b_(int) = onStartLoadingGroup.
package com.ericliu.asyncexpandablelist.async;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface c {
    d a(Context context, int groupOrdinal, ViewGroup parent);

    RecyclerView.ViewHolder b(Context context, int groupOrdinal, ViewGroup parent);

    void a(Context context, d holder, int groupOrdinal, Object headerItem);

    void a(Context context, RecyclerView.ViewHolder holder, int groupOrdinal, Object item);

    void b_(int groupOrdinal);
}
