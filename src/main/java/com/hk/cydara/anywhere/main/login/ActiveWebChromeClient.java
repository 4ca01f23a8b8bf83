/*
 * Copies WebView page-load progress (0 to 100) into the activity's progress bar and hides the bar
 * once loading reaches 100.
 */
package com.hk.cydara.anywhere.main.login;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ActiveWebChromeClient extends WebChromeClient {

    final UserActiveActivity activity;

    ActiveWebChromeClient(UserActiveActivity paramUserActiveActivity) {
        this.activity = paramUserActiveActivity;
    }

    @Override
    public final void onProgressChanged(WebView paramWebView, int paramInt) {
        this.activity.progressBar.setProgress(paramInt);
        // INVISIBLE keeps the bar's layout space. Nothing here makes the bar visible again.
        if (paramInt == 100)
            this.activity.progressBar.setVisibility(View.INVISIBLE);
        super.onProgressChanged(paramWebView, paramInt);
    }
}
