/*
 * Closes the hunter list screen when its back control is tapped, by finishing the activity it
 * holds.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final HunterActivity activity;

    BackClickListener(HunterActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
