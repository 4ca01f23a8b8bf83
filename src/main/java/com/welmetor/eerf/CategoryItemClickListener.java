/*
 * Item click listener for CategoryActivity. Its onItemClick has an empty body, so clicks on list
 * items have no effect.
 */
package com.welmetor.eerf;

import android.view.View;
import android.widget.AdapterView;

final class CategoryItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CategoryActivity activity;

    CategoryItemClickListener(CategoryActivity categoryactivity) {
        activity = categoryactivity;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
    }
}
