/*
 * Click handler that closes the given ImageActivity by calling finish when its view is tapped.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.view.View;

final class ImageCloseListener implements View.OnClickListener
{
    final ImageActivity activity;

    ImageCloseListener(ImageActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
    }
}
