/*
 * Keeps link navigation inside the activity's WebView rather than letting another app open the
 * link.
 */
package com.hk.cydara.anywhere.main.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ActiveWebViewClient extends WebViewClient {

    final UserActiveActivity activity;

    ActiveWebViewClient(UserActiveActivity paramUserActiveActivity) {
        this.activity = paramUserActiveActivity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString) {
        paramWebView.loadUrl(paramString);
        // Returning true tells the WebView that this method already handled the load through
        // loadUrl above.
        return true;
    }
}
