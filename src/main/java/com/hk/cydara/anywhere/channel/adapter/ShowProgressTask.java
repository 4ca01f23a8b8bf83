/*
 * Runnable posted with runOnUiThread that makes the holder's progress bar visible on the UI
 * thread.
 */
package com.hk.cydara.anywhere.channel.adapter;

import android.view.View;

final class ShowProgressTask implements Runnable {
    final ExpandableProductHolder holder;

    ShowProgressTask(ExpandableProductHolder holder) {
        this.holder = holder;
    }


    @Override
    public final void run() {
        holder.progressBar.setVisibility(View.VISIBLE);
    }
}
