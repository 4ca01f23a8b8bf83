/*
 * View holder for a purchase option row, keeping its title label and the root view that
 * PurchaseListAdapter resizes.
 */
package com.hk.cydara.anywhere.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

final class PurchaseItemHolder extends RecyclerView.ViewHolder {
    final PurchaseListAdapter adapter;
    public View rootView;
    public TextView titleView;

    public PurchaseItemHolder(PurchaseListAdapter adapter, View rootView) {
        super(rootView);
        this.adapter = adapter;
        this.titleView = (TextView) rootView.findViewById(R.id.vod_title);
        this.rootView = rootView.findViewById(R.id.root);
    }
}
