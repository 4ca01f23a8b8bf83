/*
 * Keeps navigation inside WebActivity's WebView by loading each requested URL in the same view and
 * returning true.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebActivityViewClient extends WebViewClient{

    final WebActivity activity;

    WebActivityViewClient(WebActivity activity){
        this.activity =activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String s) {
        webView.loadUrl(s);
        return true;
    }
}
