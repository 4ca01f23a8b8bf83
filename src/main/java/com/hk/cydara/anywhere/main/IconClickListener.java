/*
 * Reports a tap on an icon row by passing the row's position, captured when the row was bound, to
 * the adapter's icon-select listener.
 */
package com.hk.cydara.anywhere.main;

import android.view.View;

final class IconClickListener implements View.OnClickListener {
    final IconListAdapter adapter;
    final int position;

    IconClickListener(IconListAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one set after binding still gets taps; with none
        // set, the tap is ignored.
        if (adapter.listener != null) {
            adapter.listener.onIconSelected(position);
        }
    }
}
