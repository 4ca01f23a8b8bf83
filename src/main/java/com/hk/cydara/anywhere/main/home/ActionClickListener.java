/*
 * Shows the owning live fragment's subtitle dialog when the attached view is clicked, and does
 * nothing while that dialog is still null.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

    final LiveFragment owner;

    ActionClickListener(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (owner.subtitleDialog != null) {
            owner.subtitleDialog.show();
        }
    }

}
