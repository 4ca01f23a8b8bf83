/*
 * Forwards a click on the header's buy button to listener.onRefresh; with no listener set, the
 * click does nothing.
 */
package com.hk.cydara.anywhere.channel.adapter;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final ChannelAdapter adapter;

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onRefresh();
        }
    }

    RefreshClickListener(ChannelAdapter channelAdapter) {
        adapter = channelAdapter;
    }
}
