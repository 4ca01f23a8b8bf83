/*
 * Handles the user's answer to the upgrade prompt. On confirm it builds a view intent for a store
 * page and starts it in a new task. On decline, a forced upgrade finishes the main activity;
 * otherwise the upgrade dialog is dismissed and cleared through MainActivity.clearUpgradeDialog.
 */
package com.hk.cydara.anywhere.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.wrapper.UpgradeWrapper;

final class UpgradeCallback implements com.base.util.UpgradeCallback {
    final MainActivity activity;
    final UpgradeWrapper result;

    UpgradeCallback(MainActivity activity, UpgradeWrapper result) {
        super();
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onConfirmResult(boolean isConfirmed) {
        if (isConfirmed) {
            String storePackage = ParameterManager.playStorePackage;
            if (!TextUtils.isEmpty("com.lanlemex.mobile.mobile")) {
                PackageManager pm = activity.getPackageManager();
                // 查看pakcagename对应的应用是否存在
                Intent sIntent = pm.getLaunchIntentForPackage("com.lanlemex.mobile.mobile");

                Intent intent = null;
                // A null launch intent means no launchable app with that package name is
                // installed.
                if (sIntent == null) {
                    if (TextUtils.isEmpty("")) {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(ParameterManager.playStoreUrl));
                    } else {
                        intent = new Intent("android.intent.action.VIEW", Uri.parse(""));
                    }
                } else {
                    // When a launch intent exists, the market details URI for the package is
                    // opened, and setPackage limits it to the app named by
                    // ParameterManager.playStorePackage.
                    Uri uri = Uri.parse("market://details?id=" + "com.lanlemex.mobile.mobile");
                    intent = new Intent("android.intent.action.VIEW", uri);
                    intent.setPackage(storePackage);
                }
                // Needed so the activity can start in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // startActivity throws ActivityNotFoundException if no installed app handles the
                // intent.
                activity.startActivity(intent);
            }

        } else {

            // result.upgradeBean must be non-null when the user declines.
            if (result.upgradeBean.force_upgrade) {
                // finish activity
                activity.finish();
            } else {
                if (activity.upgradeDialog != null) {
                    activity.upgradeDialog.dismiss();
                }
                MainActivity.clearUpgradeDialog(activity);
            }
        }
    }
}
