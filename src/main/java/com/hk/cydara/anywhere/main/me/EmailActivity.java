/*
 * Shows the email-us page in a JavaScript-enabled WebView under a toolbar whose title comes from
 * string resources. The page address is fixed in code and not read from the launching intent.
 */
package com.hk.cydara.anywhere.main.me;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.cydara.anywhere.otto.R;

public class EmailActivity extends android.support.v7.app.AppCompatActivity {

    private WebView webView;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
        getIntent();
        url = "https://content.example/v1/WebPage/emailus.html";
        title = getResources().getString(R.string.email_us);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool);
        toolbar.dismissPopupMenus();
        toolbar.setTitle(title);
        // A tap on the toolbar's navigation icon goes to EmailActivityCloseListener.
        toolbar.setNavigationOnClickListener(new EmailActivityCloseListener(this));
        //展示webView
        webView = (WebView) findViewById(R.id.webView);
        // Cache and history are wiped before loading, so each visit fetches the page fresh with an
        // empty back history.
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // url is assigned just above, so this check always passes.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

}
