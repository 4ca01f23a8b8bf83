/*
 * Shows a web page from the "url" extra and keeps a confirm button disabled until the reader
 * scrolls to the bottom. onCreate wires the page: WebActivityClickListener handles back and
 * confirm, WebScrollListener enables confirm through EnableConfirmRunnable, and
 * WebProgressChromeClient drives the progress bar. The type, eu and TO_INTENT values from the
 * intent decide where confirm leads. The back key steps through WebView history before leaving.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.application.BaseActivity;
import com.cydara.anywhere.otto.R;

/**
 * 网页
 */
public class WebActivity extends BaseActivity {
    private ImageView backButton;
    private TextView titleView;
    /**
     * Package-private so the listeners can reach it; it is null after onDestroy.
     */
    MyScrollWebView webView;
    ProgressBar progressBar;
    Button confirmButton;
    private String pageTitle;
    private String pageUrl;
    private boolean data1Enabled = true;
    private boolean data2Enabled = true;
    /**
     * Forwarded to ClauseActivity when confirm is pressed with type 1.
     */
    boolean euMode = false;
    /**
     * 1 makes confirm open ClauseActivity; any other value only closes the page.
     */
    int type;


    /**
     * One listener serves both back and confirm and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new WebActivityClickListener(
            WebActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_activity);

        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(clickListener);
        titleView = (TextView) findViewById(R.id.tvTitle);
        webView = (MyScrollWebView) findViewById(R.id.webview);

        progressBar = (ProgressBar) this.findViewById(R.id.tc_progress);

        // Cookie syncing starts before session cookies are removed, so the page loads without the
        // previous session's cookies.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        confirmButton = (Button) findViewById(R.id.confirm);
        confirmButton.setOnClickListener(clickListener);
        // Disabled and gray until WebScrollListener finds the page scrolled to its end.
        confirmButton.setEnabled(false);
        confirmButton.setTextColor(this.getResources().getColor(R.color.gray));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Turning off the cache and clearing it makes each visit fetch the page fresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        // The scroll listener is attached before loading, so bottom checks can run as soon as the
        // page scrolls.
        webView.scrollListener = new WebScrollListener(this);
        webView.setWebChromeClient(new WebProgressChromeClient(this));
        TextView cookieTv;
        cookieTv = (TextView) findViewById(R.id.cookieTv);
        cookieTv.setText(R.string.gdpr_cookie);
        // LinkMovementMethod makes links in the cookie text clickable.
        cookieTv.setMovementMethod(LinkMovementMethod.getInstance());

        pageTitle = getIntent().getStringExtra("title");
        pageUrl = getIntent().getStringExtra("url");
        type = getIntent().getIntExtra("type", 0);
        euMode = getIntent().getBooleanExtra("eu",false);
        data1Enabled = getIntent().getBooleanExtra("data1",true);
        data2Enabled = getIntent().getBooleanExtra("data2",true);

        if (!TextUtils.isEmpty(pageTitle)) {
            titleView.setText(pageTitle);
        }
        // The in-view WebViewClient is set only when a url is given.
        if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
            webView.setWebViewClient(new WebActivityViewClient(this));
        }

        // Types 0 and 1 show the button; other types keep the layout's visibility.
        switch (type) {
            case 0:
                confirmButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                confirmButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is destroyed before the reference is dropped.
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back goes to the previous page instead of closing the screen.
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
