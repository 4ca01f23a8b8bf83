/*
 * Reports its bound row position to the adapter's OnDateSelectedListener when clicked, and does
 * nothing if none is set; it does not change the highlighted row.
 */
package com.hk.cydara.anywhere.main.epg;

import android.view.View;

final class DateClickListener implements View.OnClickListener {
    final DateAdapter adapter;
    final int position;

    DateClickListener(DateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onDateSelected(position);
    }
}
