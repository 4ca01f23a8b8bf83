/*
 * Forwards a tap on a media row's check box as the media id of the record's product; the record is
 * captured when the row is bound.
 */
package com.hk.cydara.anywhere.main;

import android.view.View;

import com.base.cache.PlayRecord;

final class PlayClickListener implements View.OnClickListener {
    final MediaListAdapter adapter;
    final PlayRecord item;

    PlayClickListener(MediaListAdapter adapter, PlayRecord item) {
        super();
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            // The callback is read at click time; the adapter attaches this listener only for
            // records with a non-null product.
            adapter.callback.onMediaIdSelected(item.product.mid);
        }
    }
}
