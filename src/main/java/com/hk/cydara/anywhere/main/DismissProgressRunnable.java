/*
 * Dismisses the main activity's message dialog, reaching the activity through the ProgressRunnable
 * that posts this to the UI thread. If no dialog is set, it does nothing.
 */
package com.hk.cydara.anywhere.main;

final class DismissProgressRunnable implements Runnable {
    final ProgressRunnable runnable;

    DismissProgressRunnable(com.hk.cydara.anywhere.main.ProgressRunnable progressRunnable) {
        runnable = progressRunnable;
    }

    @Override
    public void run() {
        if (runnable.activity.messageDialog != null) {
            runnable.activity.messageDialog.dismiss();
        }
    }
}
