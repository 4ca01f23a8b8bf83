/*
 * Closes the food detail screen when its close control is tapped, by finishing the detail activity
 * it holds.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final FoodDetailActivity activity;

    CloseClickListener(FoodDetailActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
