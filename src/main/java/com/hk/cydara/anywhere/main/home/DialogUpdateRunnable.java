package com.hk.cydara.anywhere.main.home;

import android.view.View;

/**
 * Ends the grace period: marks it as used up, stops the player and shows the right dialog.
 */
final class DialogUpdateRunnable implements Runnable {

    final LiveFragment owner;

    DialogUpdateRunnable(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void run() {
        if (owner.currentProduct != null) {
            // Storing failTimeoutSec makes later failures show the dialog immediately.
            owner.failCounts.put(owner.currentProduct.pid, owner.failTimeoutSec);
        }
        if (owner.videoPlayer != null) {
            owner.playerView.setVisibility(View.GONE);
            owner.videoPlayer.onDestroy();
        }
        if (owner.useSubscriptionDialog) {
            if (!owner.getActivity().isFinishing()) {
                // Dismissing first and then showing brings the dialog to the front again; this is
                // skipped while the activity is finishing.
                owner.subscriptionDialog.dismiss();
            }
            if (!owner.subscriptionDialog.isShowing() && !owner.getActivity().isFinishing()) {
                owner.subscriptionDialog.show();
            }
        } else {
            if (!owner.getActivity().isFinishing()) {
                owner.authDialog.dismiss();
            }
            if (!owner.authDialog.isShowing() && !owner.getActivity().isFinishing()) {
                owner.authDialog.show();
            }
        }
    }

}
