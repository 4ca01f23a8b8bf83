/*
 * Runnable that leaves LoadActivity for MainActivity and finishes LoadActivity, so it drops off
 * the back stack.
 */
package com.hk.cydara.anywhere.main.login;

import android.content.Intent;

import com.hk.cydara.anywhere.main.MainActivity;

import org.greenrobot.eventbus.EventBus;

final class LoadToMainRunnable implements Runnable {

    final LoadActivity activity;

    LoadToMainRunnable(LoadActivity paramLoadActivity) {
        this.activity = paramLoadActivity;
    }

    @Override
    public final void run() {
        // Unregistering first stops LoadActivity from receiving EventBus events while it is
        // finishing.
        EventBus.getDefault().unregister(this.activity);
        Intent localIntent = new Intent(this.activity, MainActivity.class);
        this.activity.startActivity(localIntent);
        this.activity.finish();
    }
}
