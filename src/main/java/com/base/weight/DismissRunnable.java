/*
 * Runnable that dismisses its HudView; HudView posts it on a handler to hide later.
 */
package com.base.weight;

final class DismissRunnable
        implements Runnable
{
    final HudView popup;

    DismissRunnable(HudView HudView)
    {
        popup = HudView;
    }

    @Override
    public final void run()
    {
        popup.dismiss();
    }
}
