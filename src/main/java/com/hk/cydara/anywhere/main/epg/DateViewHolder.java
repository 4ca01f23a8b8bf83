/*
 * Holds the two text views of one date row, the weekday name (date1) and the MM/dd date (date2),
 * looked up once so that DateAdapter can recolour and refill them on each bind.
 */
package com.hk.cydara.anywhere.main.epg;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

public final class DateViewHolder extends RecyclerView.ViewHolder {
    public TextView weekdayText = null;
    public TextView dateText = null;
    final DateAdapter adapter;

    public DateViewHolder(DateAdapter pDateAdapter, View pItemView) {
        super(pItemView);
        adapter = pDateAdapter;
        weekdayText = (TextView) pItemView.findViewById(R.id.date1);
        dateText = (TextView) pItemView.findViewById(R.id.date2);
    }
}
