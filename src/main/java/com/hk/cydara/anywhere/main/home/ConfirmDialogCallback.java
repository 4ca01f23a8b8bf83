/*
 * Answers the authentication dialog by clearing the player on every answer, and dismisses the
 * dialog only when the user declines.
 */
package com.hk.cydara.anywhere.main.home;

import com.base.util.DialogResultCallback;

final class ConfirmDialogCallback implements DialogResultCallback {

    final LiveFragment owner;

    ConfirmDialogCallback(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onResult(boolean option) {
        owner.player.clear();
        if (!option) {
            owner.authenDialog.dismiss();
        }
    }

}
