/*
 * Runnable that starts LoginActivity and then finishes LoadActivity, so back does not return to
 * the loading screen.
 */
package com.hk.cydara.anywhere.main.login;

import android.content.Intent;

final class LoadToLoginRunnable implements Runnable {

    final LoadActivity activity;


    LoadToLoginRunnable(LoadActivity paramLoadActivity) {
        this.activity = paramLoadActivity;
    }

    @Override
    public final void run() {
        Intent localIntent = new Intent(this.activity, LoginActivity.class);
        this.activity.startActivity(localIntent);
        this.activity.finish();
    }
}
