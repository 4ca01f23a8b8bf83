/*
 * Click listener that closes the web page screen by finishing SettingWebActivity; it keeps only
 * that activity.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.view.View;

final class SettingWebCloseListener implements android.view.View.OnClickListener{

    final SettingWebActivity activity;

    SettingWebCloseListener(SettingWebActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
