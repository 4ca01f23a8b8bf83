/*
 * Click handler for one food row: it opens FoodDetailActivity from the adapter's context and
 * passes the tapped GourmetBean as "bean" and the adapter's title as "title".
 */
package com.hk.cydara.anywhere.main.hunter;

import android.content.Intent;
import android.view.View;

import com.cydara.v3.sdk.bps.freeApi.GourmetBean;

final class FoodClickListener implements View.OnClickListener
{
    final FoodListAdapter adapter;
    final GourmetBean bean;

    FoodClickListener(FoodListAdapter adapter, GourmetBean bean)
    {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, FoodDetailActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("title", adapter.title);
        adapter.context.startActivity(intent);
    }
}
