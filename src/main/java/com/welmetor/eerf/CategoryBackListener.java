/*
 * Closes the category screen by finishing the activity when the back view registered in onCreate
 * is clicked.
 */
package com.welmetor.eerf;

import android.view.View;

final class CategoryBackListener implements View.OnClickListener {
    final CategoryActivity activity;

    CategoryBackListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
