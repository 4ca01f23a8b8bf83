/*
 * Lets a MessageDialog's owner react to its no and yes buttons.
 */
package com.base.util;

public interface MessageDialogCallback {
    //取消
    public void onCancel();
    //确定
    public void onConfirm();
}
