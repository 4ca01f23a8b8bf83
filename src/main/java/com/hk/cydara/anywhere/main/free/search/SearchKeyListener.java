/*
 * On release of Enter, takes the trimmed field text as the keyword and, if it is not empty,
 * restarts paging at page 0 and starts a load.
 */
package com.hk.cydara.anywhere.main.free.search;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

final class SearchKeyListener implements View.OnKeyListener
{
    final FreezoneSearchActivity activity;

    SearchKeyListener(FreezoneSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP)
        {
            activity.keyword = activity.searchEdit.getText() + "";
            activity.keyword = activity.keyword.trim();
            if (!TextUtils.isEmpty(activity.keyword))
            {
                FreezoneSearchActivity.pageIndex = 0;
                activity.pullToLoadView.initLoad();
            }
        }
        // Returns false so the key is not consumed and the text field still handles it.
        return false;
    }
}
