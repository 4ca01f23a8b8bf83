package com.cydara.v3.sdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 系统对话框关闭广播: 原因为Home键时发送HomeKeyEvent
 */
public final class KeyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && TextUtils.equals(intent.getStringExtra("reason"), "homekey")) {
            EventBus.getDefault().post(new HomeKeyEvent());
        }
    }
}
