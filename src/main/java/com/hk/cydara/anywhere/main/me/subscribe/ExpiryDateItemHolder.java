/*
 * View holder for a child row of the group with ordinal 2, which shows a subscription's title,
 * price, purchase date and expiry date. It only caches the row's views: the adapter fills the text
 * and attaches the click listener. The group-state callbacks that its base class requires only
 * write a log line.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ericliu.asyncexpandablelist.async.AsyncExpandableListView;
import com.cydara.anywhere.otto.R;

/**
 * 到期日期的holder
 */

public final class ExpiryDateItemHolder extends com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder {
    /**
     * Package-visible so the adapter can set the text directly; the episodes view and the arrow
     * stay private and are not filled from here.
     */
    TextView title;
    TextView price;
    private TextView episodes;
    TextView purchaseDate;
    TextView expiryDate;
    private ImageView arrowImage;

    public ExpiryDateItemHolder(View view, int groupOrdinal, AsyncExpandableListView asyncExpandableListView) {
        super(view, groupOrdinal, asyncExpandableListView);

        title = (TextView) view.findViewById(R.id.tv_title);
        price = (TextView) view.findViewById(R.id.tv_price);
        episodes = (TextView) view.findViewById(R.id.tv_episodes);
        purchaseDate = (TextView) view.findViewById(R.id.tv_purchase_date);
        expiryDate = (TextView) view.findViewById(R.id.tv_expiry_date);
        arrowImage = (ImageView) view.findViewById(R.id.iv_arrow_enter);
    }

    @Override
    public void onGroupExpanded() {
        Log.i(SubscribeActivity.LOG_TAG, "onGroupExpanded: ExpiryDateItemHolder");
    }

    @Override
    public void onGroupCollapsed() {
        Log.i(SubscribeActivity.LOG_TAG, "onGroupCollapsed: ExpiryDateItemHolder");

    }

    @Override
    public void onGroupStartExpending() {
        Log.i(SubscribeActivity.LOG_TAG, "onGroupStartExpending: ExpiryDateItemHolder");

    }
}
