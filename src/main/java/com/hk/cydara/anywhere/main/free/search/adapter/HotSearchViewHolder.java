/*
 * Holds the title and root views of one hot-search row, found by id once at inflation so
 * HotSearchAdapter can rebind them on every reuse.
 */
package com.hk.cydara.anywhere.main.free.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

final class HotSearchViewHolder extends RecyclerView.ViewHolder {
    final HotSearchAdapter adapter;

    TextView titleView;
    View rootView;

    public HotSearchViewHolder(HotSearchAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.title);
        rootView = itemView.findViewById(R.id.root);
    }
}
