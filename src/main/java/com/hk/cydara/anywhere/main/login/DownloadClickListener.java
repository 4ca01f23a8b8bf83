/*
 * Opens DownloadActivity from the login screen with a boolean extra keyed "test" set to true. The
 * login activity is not finished, so back returns to it.
 */
package com.hk.cydara.anywhere.main.login;

import android.content.Intent;
import android.view.View;

import com.base.download.ui.DownloadActivity;

final class DownloadClickListener implements View.OnClickListener {


    final LoginActivity activity;

    DownloadClickListener(LoginActivity paramLoginActivity) {
        this.activity = paramLoginActivity;
    }

    @Override
    public final void onClick(View paramView) {
        Intent localIntent = new Intent(this.activity, DownloadActivity.class);
        localIntent.putExtra("test", true);
        this.activity.startActivity(localIntent);
    }
}
