/*
 * View holder for a child row of the group with ordinal 0, caching the title, price, purchase date
 * and expiry date views that the adapter fills from a SubscribeBean. Its constructor attaches a
 * logging click listener to the whole row view. The group-state callbacks from the base class only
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
 * 我的套餐holder
 */

public final class MyPackagesItemHolder extends com.ericliu.asyncexpandablelist.async.AsyncHeaderViewHolder {
    TextView title;
    TextView price;
    TextView purchaseDate;
    TextView expiryDate;
    private ImageView arrowImage;

    public MyPackagesItemHolder(View view, int groupOrdinal, AsyncExpandableListView asyncExpandableListView) {
        super(view, groupOrdinal, asyncExpandableListView);
        title = (TextView) view.findViewById(R.id.tv_title);
        price = (TextView) view.findViewById(R.id.tv_price);
        purchaseDate = (TextView) view.findViewById(R.id.tv_purchase_date);
        expiryDate = (TextView) view.findViewById(R.id.tv_expiry_date);
        arrowImage = (ImageView) view.findViewById(R.id.iv_arrow_enter);
        //设置点击事件
        view.setOnClickListener(new MyPackagesClickListener(this));
    }

    @Override
    public void onGroupExpanded() {
        Log.i(SubscribeActivity.LOG_TAG, "onGroupExpanded: MyPackagesItemHolder");

    }

    @Override
    public void onGroupCollapsed() {
        Log.i(SubscribeActivity.LOG_TAG, "onGroupCollapsed: MyPackagesItemHolder");

    }

    @Override
    public void onGroupStartExpending() {
        Log.i(SubscribeActivity.LOG_TAG, "onGroupStartExpending: MyPackagesItemHolder");
    }
}
