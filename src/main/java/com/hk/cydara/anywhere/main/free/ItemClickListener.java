/*
 * Handles a tap on a free-play row: it marks the row as the playing row and announces the chosen
 * item.
 */
package com.hk.cydara.anywhere.main.free;

import android.view.View;

import com.cydara.v3.sdk.bps.freeApi.FreePlayItemBean;
import com.cydara.v3.sdk.wrapper.FreePlayWrapper;

import org.greenrobot.eventbus.EventBus;

final class ItemClickListener implements View.OnClickListener {
    final FreePlayAdapter adapter;
    final int position;
    final FreePlayItemBean bean;

    ItemClickListener(FreePlayAdapter freePlayAdapter, int adapterPosition, FreePlayItemBean itemBean) {
        this.adapter = freePlayAdapter;
        this.position = adapterPosition;
        this.bean = itemBean;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.selectedPosition = this.position;
        // A full refresh rebinds both the previous and the new row, so only one playing marker
        // shows.
        this.adapter.notifyDataSetChanged();
        // The position is sent 1-based, so the first row is posted as 1.
        EventBus.getDefault().post(new FreePlayWrapper(this.bean, this.position + 1));
    }
}
