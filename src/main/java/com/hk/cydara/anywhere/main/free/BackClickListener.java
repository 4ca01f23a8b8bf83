/*
 * Closes the SubCategoryActivity it was given when its view is clicked; the activity attaches it
 * to the back icon.
 */
package com.hk.cydara.anywhere.main.free;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final SubCategoryActivity activity;

    BackClickListener(SubCategoryActivity subCategoryActivity) {
        this.activity = subCategoryActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
