/*
 * Hides the soft keyboard on every scroll change of the pull view, using the search field's window
 * token; registered only on API 23 and up, where View.OnScrollChangeListener exists.
 */
package com.hk.cydara.anywhere.main.free.search;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ScrollHideKeyboardListener implements View.OnScrollChangeListener
{
    final FreezoneSearchActivity activity;

    ScrollHideKeyboardListener(FreezoneSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
    {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
    }
}
