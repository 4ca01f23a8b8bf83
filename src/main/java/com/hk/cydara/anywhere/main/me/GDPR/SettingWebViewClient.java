/*
 * Keeps link navigation inside SettingWebActivity's WebView. Each requested URL loads into the
 * same view, and returning true stops the system from handling it.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SettingWebViewClient extends WebViewClient {

    final SettingWebActivity activity;

    SettingWebViewClient (SettingWebActivity activity){
        this.activity =activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String s) {
        webView.loadUrl(s);
        return true;
    }
}
