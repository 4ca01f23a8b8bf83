/*
 * Lets an ExitDialog's owner react to its no and yes buttons.
 */
package com.base.util;

public interface ExitDialogCallback {
    public void onCancel();
    public void onConfirm();
}
