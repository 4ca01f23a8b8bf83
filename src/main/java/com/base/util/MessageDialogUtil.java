/*
 * Shows a one-off notice dialog with a fixed title and a given message. Each call builds a fresh
 * MessageDialog into the single static field, then sets its content and shows it; both listener
 * callbacks just dismiss it.
 */
package com.base.util;

import android.content.Context;

import com.cydara.anywhere.otto.R;

public class MessageDialogUtil {

    /**
     * Replaced on every call, and the listener callbacks read this field, so they dismiss
     * whichever dialog is current when they fire.
     */
    private static MessageDialog messageDialog;

    private static void createDialog(Context context){
        messageDialog = new MessageDialog(context, R.style.basebase_dialog_prompt);
        messageDialog.setTitle(context.getString(R.string.notice));
        messageDialog.setCanceledOnTouchOutside(true);
        messageDialog.setInteractive(false);
        messageDialog.setExitDialogClickListener(new MessageDialog.ExitDialogClickListener() {
            @Override
            public void skipActivity() {
                messageDialog.dismiss();
            }

            @Override
            public void dismissDialog() {
                messageDialog.dismiss();
            }
        });
    }

    public static void MessageDialog(Context context, int resid){
        createDialog(context);
        messageDialog.setContentResId(resid);
        messageDialog.showDialog();
    }

    public static void MessageDialog(Context context, String destriction){
        createDialog(context);
        messageDialog.setContent(destriction);
        messageDialog.showDialog();
    }
}
