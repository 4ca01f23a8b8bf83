/*
 * Runnable posted through runOnUiThread that hides the holder's progress bar with GONE, which also
 * removes its space from the layout.
 */
package com.hk.cydara.anywhere.channel.adapter;

import android.view.View;

final class HideProgressTask implements Runnable {
    final ExpandableProductHolder holder;

    HideProgressTask(ExpandableProductHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.progressBar.setVisibility(View.GONE);
    }
}
