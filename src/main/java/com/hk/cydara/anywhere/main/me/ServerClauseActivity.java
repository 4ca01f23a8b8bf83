package com.hk.cydara.anywhere.main.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.BaseActivity;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdService;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Terms of service page: the terms URL for the current language comes from the ads server
 * (rule TERMS_SERVICES), else its "default" entry, else the bundled terms.html.
 */
public class ServerClauseActivity extends BaseActivity {
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_clause);
        ButterKnife.bind(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ServerClauseWebViewClient(this));
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new Func1<Integer, List<AdContentBean>>() {
                    @Override
                    public List<AdContentBean> call(Integer integer) {
                        return AdService.getAdContents(3, "&rule=TERMS_SERVICES");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<AdContentBean>>() {
                    @Override
                    public void call(List<AdContentBean> beans) {
                        String url = "file:///android_asset/terms.html";
                        String lang = String.valueOf(ParameterStore.getInstance().getLanguage());
                        if (beans != null) {
                            for (AdContentBean bean : beans) {
                                if (TextUtils.equals(bean.tip, lang)) {
                                    url = bean.item;
                                    break;
                                } else if (TextUtils.equals(bean.tip, "default")) {
                                    url = bean.item;
                                }
                            }
                        }
                        if (webView != null) {
                            webView.loadUrl(url);
                        }
                    }
                });
    }

    @OnClick(R.id.ivBack)
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
