/*
 * Positive-button handler for the upgrade dialog built by InterstitialAdListener; it reads that
 * listener's activity and upgradeUrl.
 */
package com.hk.cydara.anywhere.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

final class UpgradeClickListener implements DialogInterface.OnClickListener {
    final InterstitialAdListener adListener;

    UpgradeClickListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Opens the upgrade page, then closes the app completely.
        this.adListener.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.adListener.upgradeUrl)));
        // The VIEW intent is started first, so it has already been dispatched before
        // finishAffinity closes this task's activities.
        this.adListener.activity.finishAffinity();
        int pid = Process.myPid();
        // Killing this process's own pid ends it, so nothing after this line runs.
        Process.killProcess(pid);
    }
}
