/*
 * Ties the login session to system broadcasts. A close-system-dialogs broadcast whose reason extra
 * equals the home-key value logs out, and so does screen off. Screen on logs in again with the
 * player type and the user name and password held in ParameterStore. Only these three actions are
 * handled; any other action is ignored.
 */
package com.hk.cydara.anywhere.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cydara.v3.sdk.bos.login.LoginManager;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

final class HomeKeyReceiver extends BroadcastReceiver{
        final MainActivity activity;
        /**
         * The extra key and value are compared with TextUtils.equals, so a missing reason extra
         * counts as no match and nothing happens.
         */
        String reasonKey = "reason";
        String homeKeyValue = "homekey";

        HomeKeyReceiver(MainActivity activity) {
            super();
            this.activity = activity;
        }

        /**
         *  根据系统发送的广播信息进行拦截操作
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                if (TextUtils.equals(intent.getStringExtra(reasonKey),homeKeyValue)) {
                    LoginManager.getInstance().logout(false);
                }
            } else if (Intent.ACTION_SCREEN_ON.equals(action)){
                // Logs in again with the stored credentials; the last argument is passed as null.
                LoginManager.getInstance().login(ParameterManager.playerType,
                        ParameterStore.getInstance().getUserName(),
                        ParameterStore.getInstance().getPassword(), null);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                LoginManager.getInstance().logout(false);
            }
        }

    }
