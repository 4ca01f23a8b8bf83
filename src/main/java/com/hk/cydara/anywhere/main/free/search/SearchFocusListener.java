/*
 * Registered as the search field's focus listener; neither gaining nor losing focus changes
 * anything.
 */
package com.hk.cydara.anywhere.main.free.search;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener
{
    final FreezoneSearchActivity activity;

    SearchFocusListener(FreezoneSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {

    }
}
