/*
 * Holds the views of one inflated service_item row, so ServicePlanAdapter can bind price, title,
 * info icon and selection state without repeated lookups.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

final class ServicePlanViewHolder extends RecyclerView.ViewHolder {
    final ServicePlanAdapter adapter;
    ImageView infoView;
    View rootView;
    TextView priceView;
    TextView titleView;

    public ServicePlanViewHolder(ServicePlanAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The root view carries the selected state; these lookups rely on the layout defining all
        // four ids.
        this.rootView = itemView.findViewById(R.id.root);
        this.titleView = (TextView) itemView.findViewById(R.id.title);
        this.priceView = (TextView) itemView.findViewById(R.id.price);
        this.infoView = (ImageView) itemView.findViewById(R.id.info);
    }
}
