/*
 * Hides the soft keyboard whenever the results view scrolls, using the search box's window token;
 * the activity registers it only on API 23 and later, where View.OnScrollChangeListener exists.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ScrollHideKeyboardListener implements View.OnScrollChangeListener {
    final VodSearchActivity activity;

    ScrollHideKeyboardListener(VodSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(View view, int i, int i2, int i3, int i4) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
    }
}
