/*
 * Closes the channel picker when its close icon is tapped, by going through the outer dialog's
 * dismissChannelList.
 */
package com.hk.cydara.anywhere.main;

import android.view.View;

final class ChannelDialogCloseListener implements View.OnClickListener {
    final ChannelDialog dialog;

    ChannelDialogCloseListener(ChannelDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissChannelList();
    }
}
