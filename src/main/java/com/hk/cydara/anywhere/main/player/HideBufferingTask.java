/*
 * Final step of the delayed hide: on the UI thread it hides the progress wheel, reaching the
 * activity through three outer links.
 */
package com.hk.cydara.anywhere.main.player;

import android.view.View;

final class HideBufferingTask implements Runnable {
    final BufferingHideDelayTask outer;
    HideBufferingTask(BufferingHideDelayTask outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.outer.outer.activity.progressWheel.setVisibility(View.GONE);
    }
}
