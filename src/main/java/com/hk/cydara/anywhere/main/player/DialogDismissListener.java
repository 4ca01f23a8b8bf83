/*
 * Dialog button listener that dismisses the clicked dialog, whichever button was pressed, and
 * takes no other action.
 */
package com.hk.cydara.anywhere.main.player;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {
    final LivePlayerActivity activity;

    DialogDismissListener(LivePlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
