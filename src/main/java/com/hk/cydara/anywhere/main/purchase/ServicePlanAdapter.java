/*
 * RecyclerView adapter that lists subscription plans as rows with a price, a title and an info
 * icon. Each bind attaches new click listeners. The info icon opens a detail dialog. A row click
 * sets selectedIndex, rebinds the rows and notifies the OnPlanSelectListener. Those listener
 * classes read and write the package-visible fields here directly.
 */
package com.hk.cydara.anywhere.main.purchase;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.sollania.tvbaw.paymentlib.model.SubscriptionModel;
import com.cydara.anywhere.otto.R;

import java.util.ArrayList;

public final class ServicePlanAdapter extends RecyclerView.Adapter {
    Context context;
    OnPlanSelectListener listener;
    String mid;
    /**
     * Position of the highlighted row; -1 means no row is selected, so the list starts with
     * nothing highlighted.
     */
    int selectedIndex = -1;
    /**
     * 0 picks the yellow info icon; any other value picks the blue one.
     */
    private int iconStyle = 0;
    private ArrayList<SubscriptionModel> items = new ArrayList();

    public ServicePlanAdapter(String mid, int iconStyle, ArrayList<SubscriptionModel> items, Context context) {
        // The caller's list is kept as it is, so later changes to it show up after a notify; a
        // null list would make getItemCount throw.
        this.items = items;
        this.iconStyle = iconStyle;
        this.context = context;
        this.mid = mid;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ServicePlanViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SubscriptionModel model = (SubscriptionModel) this.items.get(position);
        // Null entries are skipped, so a recycled holder keeps whatever it showed before.
        if (model != null && (holder instanceof ServicePlanViewHolder)) {
            ServicePlanViewHolder viewHolder = (ServicePlanViewHolder) holder;
            viewHolder.priceView.setText(model.getCurrency() + " " + model.getPrice());
            viewHolder.titleView.setText(model.getName());
            viewHolder.infoView.setOnClickListener(new PlanInfoClickListener(this, model));
            // Selection is decided by comparing positions, so at most one row shows as selected.
            viewHolder.rootView.setSelected(this.selectedIndex == position);
            if (this.iconStyle == 0) {
                viewHolder.infoView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.info_ye));
            } else {
                viewHolder.infoView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.info_blue));
            }
            // The listener captures this bind's position and is created again on every bind, so it
            // stays correct after rebinding.
            viewHolder.itemView.setOnClickListener(new PlanSelectClickListener(this, position, model));
        }
    }

    public final void setOnPlanSelectListener(OnPlanSelectListener listener) {
        this.listener = listener;
    }
}
