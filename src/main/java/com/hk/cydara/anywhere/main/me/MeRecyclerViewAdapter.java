/*
 * Recycler adapter that shows SubscribeBean items as grid cells. setData replaces the list and
 * addData appends to it, each followed by a full refresh. Binding sizes each cover from the screen
 * width and fills the thumbnail, title and click handler from the item's product.
 */
package com.hk.cydara.anywhere.main.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.hk.cydara.anywhere.utils.ScreenUtils;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bos.subscribe.SubscribeBean;

import java.util.List;

public final class MeRecyclerViewAdapter extends RecyclerView.Adapter {
    Context context;
    private List<SubscribeBean> subscribeBeans;

    MeRecyclerViewAdapter(Context context, int type) {
        this.context = context;
    }

    /**
     * The caller's list is stored by reference, so a later addData appends into that same list.
     */
    final void setData(List<SubscribeBean> list) {
        this.subscribeBeans = list;
        notifyDataSetChanged();
    }

    final void addData(List<SubscribeBean> list) {
        this.subscribeBeans.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // The count comes from the current list, so setData must be called before the first layout
        // pass.
        Log.e("HaveBoughtView", "getItemCount: " + subscribeBeans.size());
        return subscribeBeans.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup
                                                        paramViewGroup, int paramInt) {
        View localView = LayoutInflater.from(this.context).inflate(R.layout.item_recycler_view_grid, paramViewGroup, false);
        return new MeRecyclerViewAdapter$Holder(this, localView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt) {
        MeRecyclerViewAdapter$Holder localMeRecyclerViewHolder = (MeRecyclerViewAdapter$Holder) paramViewHolder;
        final SubscribeBean localSubscribeBean = (SubscribeBean) this.subscribeBeans.get(paramInt);
        Log.e("HaveBoughtView", "onBindViewHolder: ");
        if (localSubscribeBean != null) {
            // Width is a third of the screen and height is 145% of that. A 1080 px screen gives
            // cells of 360 by 522.
            int i = ScreenUtils.getScreenWidth(this.context) / 3;
            FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(i, i * 145 / 100);
            localMeRecyclerViewHolder.rlMovieCover.setLayoutParams(localLayoutParams);
            // Without a product the cell is still sized but gets no image, title or click
            // listener.
            if (localSubscribeBean.productBean != null) {
                // Glide loads through the application context, so the request is not tied to this
                // adapter's context. The placeholder shows until the thumbnail arrives.
                Glide.with(MyApplication.getInstance().getApplicationContext()).load(localSubscribeBean.productBean.thumnail)
                        .placeholder(R.drawable.placeholder_drama).into(localMeRecyclerViewHolder.imageView);
                localMeRecyclerViewHolder.tvValidPeriod.setText(localSubscribeBean.productBean.getTitle());
                localMeRecyclerViewHolder.rlMovieCover.setOnClickListener(new SubscribeClickListener(this,localSubscribeBean));
            }
        }
    }
}
