/*
 * Mirrors the WebView's load progress into ClauseActivity's progress bar and hides the bar at 100.
 */
package com.hk.cydara.anywhere.main.register;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ClauseWebChromeClient extends WebChromeClient {

    final ClauseActivity activity;

    ClauseWebChromeClient(ClauseActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onProgressChanged(WebView webView, int progress) {
        activity.progressBar.setProgress(progress);
        // INVISIBLE rather than GONE, so the bar keeps its space in the layout; nothing here shows
        // it again.
        if (progress == 100)
            activity.progressBar.setVisibility(View.INVISIBLE);
        super.onProgressChanged(webView, progress);
    }
}
