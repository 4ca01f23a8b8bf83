/*
 * View holder for a child row of the group with ordinal 1. It caches the thumbnail, title, price,
 * episodes and expiry date views, which the adapter fills from a SubscribeBean, with Glide loading
 * the thumbnail. The constructor attaches a logging click listener to the row view, and the
 * group-state callbacks only write a log line.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ericliu.asyncexpandablelist.async.AsyncExpandableListView;
import com.cydara.anywhere.otto.R;

public final class VodItemHolder extends com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder {
    TextView title;
    TextView price;
    TextView episodes;
    /**
     * Looked up but kept private, so the adapter shows no purchase date on this row type.
     */
    private TextView purchaseDate;
    TextView expiryDate;
    private ImageView arrowImage;
    ImageView thumbnail;

    public VodItemHolder(View view, int groupOrdinal, AsyncExpandableListView asyncExpandableListView) {
        super(view, groupOrdinal, asyncExpandableListView);
        title = (TextView) view.findViewById(R.id.tv_title);
        price = (TextView) view.findViewById(R.id.tv_price);
        episodes = (TextView) view.findViewById(R.id.tv_episodes);
        purchaseDate = (TextView) view.findViewById(R.id.tv_purchase_date);
        expiryDate = (TextView) view.findViewById(R.id.tv_expiry_date);
        thumbnail = (ImageView) view.findViewById(R.id.iv_image);
        arrowImage = (ImageView) view.findViewById(R.id.iv_arrow_enter);
        //设置点击事件
        view.setOnClickListener(new VodClickListener(this));
    }

    @Override
    public void onGroupExpanded() {
        Log.i(SubscribeActivity.LOG_TAG, "onGroupExpanded: VodItemHolder");
    }

    @Override
    public void onGroupCollapsed() {
        Log.i(SubscribeActivity.LOG_TAG, "onGroupCollapsed: VodItemHolder");

    }

    @Override
    public void onGroupStartExpending() {
        Log.i(SubscribeActivity.LOG_TAG, "onGroupStartExpending: VodItemHolder");
    }
}
