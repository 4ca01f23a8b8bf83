/*
 * Handles a tap on a home row's more view by opening RecreationChildActivity for that row's
 * column. The column travels under the "column" extra key, which the receiving activity must read
 * with the same key.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.content.Intent;
import android.view.View;

import com.hk.cydara.anywhere.main.vod.RecreationChildActivity;
import com.cydara.v3.sdk.bps.column.ColumnBean;

final class ColumnClickListener implements View.OnClickListener {
    final HomeAdapter adapter;
    final ColumnBean column;

    ColumnClickListener(HomeAdapter adapter, ColumnBean column) {
        this.adapter = adapter;
        this.column = column;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(adapter.activity, RecreationChildActivity.class);
        intent.putExtra("column", column);
        adapter.activity.startActivity(intent);
    }
}
