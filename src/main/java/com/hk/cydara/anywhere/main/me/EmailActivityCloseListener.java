/*
 * Click listener that finishes the EmailActivity it was built with, no matter which view was
 * clicked.
 */
package com.hk.cydara.anywhere.main.me;

import android.view.View;

final class EmailActivityCloseListener implements View.OnClickListener {
    final EmailActivity activity;

    EmailActivityCloseListener(EmailActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();

    }
}
