/*
 * Picks the page that the activation screen's WebView loads from a list of ad content entries. An
 * entry whose tip equals the current language code wins, then an entry tipped "default", then a
 * bundled terms asset page.
 */
package com.hk.cydara.anywhere.main.login;

import android.text.TextUtils;

import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.util.List;

import rx.functions.Action1;

final class AdsLoadAction implements Action1<List<AdContentBean>> {

    final UserActiveActivity activity;


    AdsLoadAction(UserActiveActivity paramUserActiveActivity) {
        this.activity = paramUserActiveActivity;
    }

    @Override
    public final void call(List<AdContentBean> paramList) {
        if (paramList != null) {
            int i = ParameterStore.getInstance().getLanguage();
            String str1 = "";
            String str2 = "";
            for (AdContentBean localAdContentBean : paramList) {
                // The first language match ends the scan. For example, language 2 matches tip "2".
                // Until a match is found, each later "default" entry overwrites the previous
                // fallback.
                if (TextUtils.equals(localAdContentBean.tip, String.valueOf(i))) {
                    str1 = localAdContentBean.item;
                    break;
                }
                if (TextUtils.equals(localAdContentBean.tip, "default"))
                    str2 = localAdContentBean.item;
            }
            // A null list leaves the WebView untouched. An empty item counts as no match.
            if (TextUtils.isEmpty(str1)) {
                if (TextUtils.isEmpty(str2))
                    str2 = "file:///android_asset/terms.html";
                str1 = str2;
            }
            if (this.activity.webView != null)
                this.activity.webView.loadUrl(str1);
        }
    }
}
