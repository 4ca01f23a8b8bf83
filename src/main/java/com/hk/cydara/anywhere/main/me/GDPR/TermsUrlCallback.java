/*
 * Chooses which terms page SettingWebActivity shows from a list of AdContentBean. It uses the
 * first bean whose tip equals the current language number; failing that, a "default" bean seen
 * before any match; failing that, the bundled terms.html asset.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

import android.text.TextUtils;

import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.util.List;

import rx.functions.Action1;

final class TermsUrlCallback implements Action1 {

    final SettingWebActivity activity;

    TermsUrlCallback(SettingWebActivity activity){
        this.activity = activity;
    }

    @Override
    public final void call(Object o) {
        List<AdContentBean> beans = (List<AdContentBean>) o;
        // A null list leaves the WebView untouched.
        if (beans != null) {
            String url = "";
            int currentLanguage = ParameterStore.getInstance().getLanguage();
            String content = "";
            String defaultUrl = "";
            for (AdContentBean bean : beans) {
                // With language 2 and tips "default" then "2", the loop stores the default item,
                // then takes the "2" item and stops.
                if (TextUtils.equals(bean.tip, String.valueOf(currentLanguage))) {
                    content = bean.item;
                    break;
                } else if (TextUtils.equals(bean.tip, "default")) {
                    defaultUrl = bean.item;
                }
            }
            // A matching bean with an empty item also falls back to the default or the asset.
            if (TextUtils.isEmpty(content)) {
                if (TextUtils.isEmpty(defaultUrl)) {
                    url = "file:///android_asset/terms.html";
                } else {
                    url = defaultUrl;
                }
            } else {
                url = content;
            }
            // A null webView skips loading, so a result that arrives late has no effect.
            if (activity.webView != null) {
                activity.webView.loadUrl(url);
            }
        }
    }
}
