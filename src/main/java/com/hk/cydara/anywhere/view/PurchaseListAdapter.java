/*
 * RecyclerView adapter listing purchase options for a VodDetailView. Items can be pushed to the
 * front or added at the end, each row is sized from the screen and titled, and selectedPosition,
 * set by PurchaseItemClickListener, marks which row shows as selected.
 */
package com.hk.cydara.anywhere.view;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hk.cydara.anywhere.main.purchase.bean.VodPurchaseBean;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.List;

final class PurchaseListAdapter extends RecyclerView.Adapter {
    final VodDetailView fragment;
    private List<VodPurchaseBean> items = new ArrayList();
    /**
     * -1 means no row is selected; it is a list index and is compared with the bound position.
     */
    int selectedPosition = -1;

    PurchaseListAdapter(VodDetailView fragment) {
        this.fragment = fragment;
    }

    /**
     * Null is ignored; a real item goes to the front of the list.
     */
    public final void addItemFirst(VodPurchaseBean item) {
        if (item != null) {
            Log.i("PurchaseAdapter ", "add Item " + item.title + " po 0");
            this.items.add(0, item);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds to the end and keeps existing items; a null list is ignored.
     */
    public final void addItems(List<VodPurchaseBean> items) {
        if (items != null) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PurchaseItemHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.vod_purchase_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VodPurchaseBean purchaseBean = this.items.get(position);
        if (purchaseBean != null && (holder instanceof PurchaseItemHolder)) {
            // The result of this call is not used; the width below is read again.
            ScreenUtils.getScreenWidth(this.fragment.activity);
            // On a tablet with enabledFlag off the screen height is used as the row width,
            // otherwise the screen width; rows are one eighth as tall, for example 1080 gives 1080
            // by 135 px.
            int itemWidth = ParameterManager.isTablet && !ParameterManager.enabledFlag ? ScreenUtils.getScreenHeight(this.fragment.activity) : ScreenUtils.getScreenWidth(this.fragment.activity);
            int itemHeight = itemWidth / 8;
            PurchaseItemHolder itemHolder = (PurchaseItemHolder) holder;
            itemHolder.rootView.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
            itemHolder.titleView.setText(purchaseBean.title);
            // The selected state on the title lets its layout style show the chosen row.
            itemHolder.titleView.setSelected(position == this.selectedPosition);
            itemHolder.itemView.setOnClickListener(new PurchaseItemClickListener(this, position, purchaseBean));
        }
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made through it skip
     * notifyDataSetChanged.
     */
    public final List<VodPurchaseBean> getItems() {
        return this.items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
