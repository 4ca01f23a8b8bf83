/*
 * Runnable that empties Glide's disk cache for the application context.
 */
package com.hk.cydara.anywhere.main.me;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;

final class ClearCacheTask implements Runnable {
    final MeSettingView settingView;

    ClearCacheTask(MeSettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public final void run() {
        // Glide requires disk cache clearing off the main thread, which is why MeSettingView runs
        // this task on a new Thread.
        Glide.get(MyApplication.getInstance()).clearDiskCache();
    }
}
