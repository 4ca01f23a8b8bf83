/*
 * Opens DramaActivity for a tapped free item. It passes the FreeItemBean under the "bean" extra
 * key and starts the activity from the adapter's context, which FreeListLoadedAction sets to the
 * home activity.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.content.Intent;
import android.view.View;

import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;
import com.welmetor.eerf.DramaActivity;

final class FreeItemClickListener implements View.OnClickListener {
    final FreeItemAdapter adapter;
    final FreeItemBean item;

    FreeItemClickListener(FreeItemAdapter adapter, FreeItemBean item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, DramaActivity.class);
        intent.putExtra("bean", item);
        adapter.context.startActivity(intent);
    }
}
