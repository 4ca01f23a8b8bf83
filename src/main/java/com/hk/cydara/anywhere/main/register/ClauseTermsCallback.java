/*
 * Picks the terms page the WebView shows from a list of AdContentBean entries. An entry whose tip
 * equals the current language code wins at once. Otherwise the last entry tipped "default" is
 * used. With neither, or with empty items, the bundled terms.html asset loads. A null list leaves
 * the WebView untouched.
 */
package com.hk.cydara.anywhere.main.register;

import android.text.TextUtils;

import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;

final class ClauseTermsCallback implements Action1 {

    final ClauseActivity activity;

    ClauseTermsCallback(ClauseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object object) {
        List<AdContentBean> list = (List<AdContentBean>) object;
        if (list != null) {
            int language = ParameterStore.getInstance().getLanguage();
            String secondItem = "", defaultString = "";
            for (Iterator<AdContentBean> localBean = list.iterator(); localBean.hasNext(); ) {
                AdContentBean bean = localBean.next();
                if (TextUtils.equals(bean.tip, String.valueOf(language))) {
                    secondItem = bean.item;
                    // The break ends the scan, so a default entry that comes after the language
                    // match is never read.
                    break;
                } else if (TextUtils.equals(bean.tip, "default"))
                    defaultString = bean.item;
            }
            String terms;
            if (!TextUtils.isEmpty(secondItem))
                terms = secondItem;
            else if (!TextUtils.isEmpty(defaultString))
                terms = defaultString;
            else
                terms = "file:///android_asset/terms.html";
            // Nothing loads when the activity has no WebView set.
            if (activity.webView != null)
                activity.webView.loadUrl(terms);
        }
    }
}
