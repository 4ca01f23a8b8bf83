/*
 * Forwards a tap on a media row's root as the record's product to the adapter's callback. The
 * record is captured at bind time and the callback is read at click time, so without a callback
 * the tap is ignored.
 */
package com.hk.cydara.anywhere.main;

import android.view.View;

import com.base.cache.PlayRecord;

final class SelectClickListener implements View.OnClickListener {
    final MediaListAdapter adapter;
    final PlayRecord item;

    SelectClickListener(MediaListAdapter adapter, PlayRecord item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onProductSelected(item.product);
        }
    }
}
