/*
 * Dialog result callback that finishes the video activity whatever result it receives, true or
 * false.
 */
package com.hk.cydara.anywhere.main.player;

import com.base.util.DialogResultCallback;

final class FinishOnCallback implements DialogResultCallback {
    final VodDetailActivity activity;

    FinishOnCallback(VodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean z) {
        this.activity.finish();
    }
}
