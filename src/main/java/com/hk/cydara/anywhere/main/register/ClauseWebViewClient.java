/*
 * Keeps link navigation inside the terms WebView. Each clicked URL loads in the same view, and
 * returning true stops the system from opening it anywhere else.
 */
package com.hk.cydara.anywhere.main.register;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ClauseWebViewClient extends WebViewClient {

    final ClauseActivity activity;

    ClauseWebViewClient(ClauseActivity clauseActivity) {
        super();
        this.activity = clauseActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        webView.loadUrl(url);
        return true;
    }
}
