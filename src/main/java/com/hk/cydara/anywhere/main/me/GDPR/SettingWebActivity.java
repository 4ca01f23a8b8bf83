/*
 * Shows a titled web page taken from the title and url extras of the starting intent. When no url
 * is given, it fetches content on an IO thread through TermsContentFetcher and hands the result to
 * TermsUrlCallback on the main thread. Page and progress events go to SettingWebViewClient and
 * SettingWebChromeClient, which receive this activity and can reach its package-visible webView
 * and progressBar.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.application.BaseActivity;
import com.cydara.anywhere.otto.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SettingWebActivity extends BaseActivity {
    WebView webView;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingweb);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(title);
        ImageView imageView = (ImageView) findViewById(R.id.ivBack);
        imageView.setOnClickListener(new SettingWebCloseListener(this));
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.tc_progress);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Caching is disabled, and clearCache(true) also drops cached files on disk, so each visit
        // loads the page afresh.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearCache(true);
        webView.setWebViewClient(new SettingWebViewClient(this));
        webView.setWebChromeClient(new SettingWebChromeClient(this));
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(url)) {
            // The emitted 0 only starts the chain. The fetch runs on Schedulers.io so the main
            // thread is not blocked, and observeOn moves the result back so the callback can touch
            // views.
            Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(new TermsContentFetcher(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TermsUrlCallback(this));
        } else {
            webView.loadUrl(url);
        }
    }
}
