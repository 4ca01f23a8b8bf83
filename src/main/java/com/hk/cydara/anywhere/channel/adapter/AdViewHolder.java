package com.hk.cydara.anywhere.channel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.cydara.anywhere.otto.R;

public final class AdViewHolder extends RecyclerView.ViewHolder{
    final ChannelAdapter adapter;
    public LinearLayout rootLayout;

    public AdViewHolder(ChannelAdapter mAdapter,View itemView) {
        super(itemView);
        adapter = mAdapter;
        rootLayout = (LinearLayout) itemView.findViewById(R.id.root);
    }

}
