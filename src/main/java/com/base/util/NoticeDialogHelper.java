/*
 * Shows a notice MessageDialog with the given content and its no area hidden; a button press
 * dismisses it.
 */
package com.base.util;

import android.content.Context;

import com.cydara.anywhere.otto.R;

public final class NoticeDialogHelper {
    /**
     * Each call replaces this field, and NoticeDialogCallback dismisses whichever dialog it holds
     * at press time.
     */
    static MessageDialog dialog;

    public static void showNoticeDialog(Context context, String content) {
        dialog = new MessageDialog(context);
        dialog.setTitle(context.getString(R.string.notice));
        dialog.setCanceledOnTouchOutside(true);
        dialog.hideNoButton();
        dialog.setCallback(new NoticeDialogCallback());
        dialog.setContent(content);
        dialog.showDialog();
    }
}
