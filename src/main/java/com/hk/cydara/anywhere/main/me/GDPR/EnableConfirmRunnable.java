/*
 * Runs on the UI thread once WebScrollListener sees the page end, turning WebActivity's confirm
 * button black and enabling it.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import com.cydara.anywhere.otto.R;

final class EnableConfirmRunnable implements Runnable {
    final WebScrollListener outer;

    EnableConfirmRunnable(WebScrollListener outer){
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.confirmButton.setTextColor(outer.activity.getResources().getColor(R.color.black));
        outer.activity.confirmButton.setEnabled(true);
    }
}
