/*
 * Handles a tap on a channel row. Tapping the row that is already highlighted just closes the
 * picker. A tap on another in-range row stores that position as selected, passes the channel to
 * the player listener and closes the picker.
 */
package com.hk.cydara.anywhere.main;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final ChannelDialog dialog;

    ChannelItemClickListener(ChannelDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking the current channel again does not call the listener.
        if (dialog.selectedIndex == position) {
            dialog.dismissChannelList();
            return;
        }

        // Out-of-range positions are ignored, but the list is still refreshed below.
        if (position >= 0 && position < dialog.channels.size()) {
            dialog.selectedIndex = position;
            dialog.listener.onChannelSelected(dialog.channels.get(position));
            dialog.dismissChannelList();
            Log.i("ChannelDialog", "onItemClick, " + position);
        }
        // Redraws the rows so the yellow highlight follows the new selectedIndex.
        dialog.adapter.notifyDataSetChanged();

    }
}
