/*
 * Finishes RecreationChildActivity when the back button is clicked.
 */
package com.hk.cydara.anywhere.main.vod;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

    final RecreationChildActivity activity;

    BackClickListener(RecreationChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
