/*
 * Handler that finishes SettingActivity when a message's what is 8 and ignores other messages; it
 * runs on the Looper of the thread that creates it.
 */
package com.hk.cydara.anywhere.main.me;

import android.os.Handler;
import android.os.Message;

final class SettingFinishHandler extends Handler {
    final SettingActivity activity;

    SettingFinishHandler(SettingActivity settingActivity) {
        super();
        this.activity = settingActivity;
    }

    @Override
    public final void handleMessage(Message s) {
        super.handleMessage(s);
        if (s.what == 8) {
            this.activity.finish();
        }
    }
}
