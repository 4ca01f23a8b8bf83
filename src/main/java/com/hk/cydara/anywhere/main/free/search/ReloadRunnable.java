/*
 * Posted by handleIntent; ends the pull view's loading state if the view has been set up, whether
 * or not results arrived.
 */
package com.hk.cydara.anywhere.main.free.search;

final class ReloadRunnable implements Runnable
{
    final FreezoneSearchActivity activity;

    ReloadRunnable(FreezoneSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        if (activity.pullToLoadView != null)
            activity.pullToLoadView.setComplete();
    }
}
