/*
 * Forwards every click on its view to LiveFragment.startPurchase, whichever view was clicked.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {
    final LiveFragment owner;

    PlayClickListener(LiveFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        LiveFragment.startPurchase(this.owner);
    }
}
