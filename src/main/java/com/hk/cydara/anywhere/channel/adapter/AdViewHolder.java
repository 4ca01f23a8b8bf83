/*
 * Holds the ad row that ChannelAdapter creates for view type 3, keeping the adapter and the
 * layout's root FrameLayout so callers can fill it.
 */
package com.hk.cydara.anywhere.channel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.cydara.anywhere.otto.R;

public final class AdViewHolder extends RecyclerView.ViewHolder{
    final ChannelAdapter adapter;
    public FrameLayout rootLayout;

    public AdViewHolder(ChannelAdapter mAdapter,View itemView) {
        super(itemView);
        adapter = mAdapter;
        rootLayout = (FrameLayout) itemView.findViewById(R.id.root);
    }

}
