/*
 * Posted to the UI thread after a DFP ad loads; it empties the listener's row container and puts
 * the loaded ad view in it.
 */
package com.welmetor.eerf.adapter;

final class AdAttachRunnable
        implements Runnable
{

    AdAttachRunnable(DfpAdListener dfpadlistener)
    {
        listener = dfpadlistener;
    }

    public final void run()
    {
        ((AdViewHolder)listener.holder).root.removeAllViews();
        ((AdViewHolder)listener.holder).root.addView(listener.adView);
    }

    final DfpAdListener listener;
}
