/*
 * The media adapter's row click listener: it returns early when no callback is set, and otherwise
 * only reads the clicked view's id.
 */
package com.hk.cydara.anywhere.main;

import android.view.View;

final class MediaRowClickListener implements View.OnClickListener {

    final MediaListAdapter adapter;

    MediaRowClickListener(MediaListAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        if (adapter.callback == null) {
            return;
        }

        v.getId();
    }
}
