/*
 * Logs in again with the credentials held in ParameterManager, repeating every 30 seconds while
 * LoginManager.loggedIn is true. Setting retryScheduled stops LoginResultHandler from queueing
 * another copy, and removeCallbacks before the re-post keeps at most one run pending.
 */
package com.cydara.v3.sdk.bos.login;

import android.util.Log;

import com.cydara.v3.sdk.parameter.ParameterManager;

final class LoginRetryRunnable implements Runnable {
    final LoginManager manager;


    LoginRetryRunnable(final LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.retryScheduled = true;
        if (manager.loggedIn) {
            Log.i("LoginManager", "login runnable run: ");
            manager.handler.removeCallbacks(manager.retryRunnable);
            manager.login(ParameterManager.playerType, ParameterManager.userName, ParameterManager.password, null);
            manager.handler.postDelayed(manager.retryRunnable, 30000L);
        }
    }
}
