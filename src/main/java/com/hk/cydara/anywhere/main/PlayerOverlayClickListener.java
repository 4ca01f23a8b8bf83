/*
 * Routes clicks from the overlay's back, channel and menu buttons to the matching
 * PlayerActionListener method by view id; any other id is ignored. The overlay's listener must be
 * non-null when one of the three buttons is tapped.
 */
package com.hk.cydara.anywhere.main;

import android.view.View;

import com.cydara.anywhere.otto.R;

final class PlayerOverlayClickListener implements View.OnClickListener {

    final PlayerOverlay overlay;

    PlayerOverlayClickListener(PlayerOverlay overlay) {

        super();
        this.overlay = overlay;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.playerBack:
                overlay.listener.onBack();
                break;
            case R.id.playerChannel:
                overlay.listener.onChannelListRequested();
                break;
            case R.id.playermeun:
                overlay.listener.onMenuRequested();
                break;
        }
    }
}
