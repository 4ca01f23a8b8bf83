/*
 * Listens for interstitial ad events. When an ad is closed and showPaidDialog is set, it shows a
 * dialog whose positive button hands off to UpgradeClickListener, which reads this listener's
 * activity and upgradeUrl.
 */
package com.hk.cydara.anywhere.main;

import android.support.v7.app.AlertDialog;

import com.google.android.gms.ads.AdListener;
import com.cydara.anywhere.otto.R;

final class InterstitialAdListener extends AdListener {
    final MainActivity activity;
    final boolean enabled;
    final boolean showPaidDialog;
    final String upgradeUrl;

    InterstitialAdListener(MainActivity activity, boolean enabled, boolean showPaidDialog, String upgradeUrl) {
        this.activity = activity;
        this.enabled = enabled;
        this.showPaidDialog = showPaidDialog;
        this.upgradeUrl = upgradeUrl;
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        if (this.showPaidDialog) {
            // The message comes from R.string.paid_msg and the button label is the literal "升級".
            // No negative button is added, so the dialog offers only the upgrade action.
            new AlertDialog.Builder(this.activity).setMessage(this.activity.getString(R.string.paid_msg)).setPositiveButton("升級", new UpgradeClickListener(this)).show();
        }
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        if (getClass().getSimpleName().equals("VideoPlayer")) {
        }
    }
}
