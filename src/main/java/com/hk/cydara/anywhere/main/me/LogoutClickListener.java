/*
 * Click listener that shows the owner's confirmation dialog when the clicked view carries the
 * Integer tag 1; any other tag does nothing.
 */
package com.hk.cydara.anywhere.main.me;

import android.view.View;

final class LogoutClickListener implements View.OnClickListener {
    final MeAccountView owner;

    LogoutClickListener(MeAccountView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch((Integer)view.getTag()) {
            case 1:
                this.owner.confirmDialog.showDialog();
        }

    }
}
