/*
 * WebViewClient that keeps link navigation inside the same WebView.
 */
package com.hk.cydara.anywhere.main.me;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ServerClauseWebViewClient extends WebViewClient {
    final ServerClauseActivity activity;

    ServerClauseWebViewClient(ServerClauseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url here and returning true marks the navigation as handled, so no external
        // browser is opened.
        view.loadUrl(url);
        return true;
    }
}
