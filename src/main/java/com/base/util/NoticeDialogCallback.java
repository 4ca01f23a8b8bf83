/*
 * Closes the notice dialog on either button by dismissing NoticeDialogHelper's current dialog.
 */
package com.base.util;

final class NoticeDialogCallback implements MessageDialogCallback {
    @Override
    public final void onCancel() {
        NoticeDialogHelper.dialog.dismiss();
    }

    @Override
    public final void onConfirm() {
        NoticeDialogHelper.dialog.dismiss();
    }
}
