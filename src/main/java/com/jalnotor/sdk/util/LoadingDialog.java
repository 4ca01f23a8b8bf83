/*
 * Wraps a translucent, title-less Dialog that shows the loading layout. showLoading and
 * hideLoading check the showing state first, so repeated calls neither show it twice nor dismiss a
 * dialog that is already hidden.
 */
package com.jalnotor.sdk.util;

import android.app.Dialog;
import android.content.Context;

import com.cydara.anywhere.otto.R;

public class LoadingDialog {
    private Dialog mDialog = null;

    public LoadingDialog(Context context, boolean cancelable) {
        if (mDialog == null) {
            mDialog = new Dialog(context, R.style.Translucent_NoTitle);
            mDialog.setContentView(R.layout.loading);
            // The back key can cancel the dialog, but touches outside it cannot.
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
        }
    }

    public void showLoading() {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void hideLoading() {
        if (isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
