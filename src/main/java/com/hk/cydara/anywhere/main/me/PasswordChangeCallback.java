/*
 * Dialog callback for PasswordChangeView. Both buttons close the notice dialog. Confirm also
 * finishes the screen when passwordChanged is set, and clears the flag so this happens only once.
 */
package com.hk.cydara.anywhere.main.me;

import com.base.util.MessageDialogCallback;

final class PasswordChangeCallback implements MessageDialogCallback {

    final PasswordChangeView owner;

    PasswordChangeCallback (PasswordChangeView owner){
        this.owner = owner;
    }

    @Override
    public final void onConfirm() {
        this.owner.noticeDialog.dismiss();
        if(this.owner.passwordChanged) {
            this.owner.activity2.finish();
            this.owner.passwordChanged = false;
        }

    }

    @Override
    public final void onCancel() {
        this.owner.noticeDialog.dismiss();
    }
}
