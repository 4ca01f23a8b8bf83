/*
 * Holds the title, delete and root views of one history row, found by id once when the row is
 * inflated, so HistoryAdapter can rebind them each time the row is reused.
 */
package com.hk.cydara.anywhere.main.free.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

final class HistoryViewHolder extends RecyclerView.ViewHolder {
    final HistoryAdapter adapter;
    TextView titleView;
    View deleteView;
    View rootView;

    public HistoryViewHolder(HistoryAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        titleView = (TextView) itemView.findViewById(R.id.title);
        deleteView = itemView.findViewById(R.id.delete);
        rootView = itemView.findViewById(R.id.root);
    }
}
