/*
 * Keeps the tv_title and tv_msg text views of a PersonalInfoAdapter row, looked up once from the
 * given row view, along with the owning adapter.
 */
package com.hk.cydara.anywhere.main.me;

import android.view.View;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

final class TitleMessageHolder {
    final PersonalInfoAdapter owner;
    TextView titleView;
    TextView messageView;

    public TitleMessageHolder(PersonalInfoAdapter adapter, View v) {
        owner = adapter;
        titleView = (TextView) v.findViewById(R.id.tv_title);
        messageView = (TextView) v.findViewById(R.id.tv_msg);
    }
}
