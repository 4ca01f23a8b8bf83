/*
 * Mirrors WebView load progress into SettingWebActivity's progress bar and passes each update on
 * to the superclass.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class SettingWebChromeClient extends WebChromeClient{

    final SettingWebActivity activity;

    SettingWebChromeClient(SettingWebActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        //设置进度
        activity.progressBar.setProgress(newProgress);
        // The bar is hidden at 100 and nothing here shows it again, so later loads keep it
        // invisible.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.INVISIBLE);
        }
        super.onProgressChanged(view, newProgress);
    }
}
