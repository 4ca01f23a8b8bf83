/*
 * Sets ParameterManager.adTag on the main thread from an ad result. It uses the first item's
 * content entry whose tip matches the current language code, or the authen_notice string when
 * there is no result or no match.
 */
package com.base.util;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdItemBean;
import com.cydara.v3.sdk.ads.AdResultBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

final class AuthenNoticeAction implements Action1 {

    AuthenNoticeAction() {
    }

    @Override
    public void call(Object adResultBean) {
        AdResultBean result = (AdResultBean) adResultBean;
        String adTXT;
        if (result != null && result.adBean != null && result.adBean.adItemBeanList != null && result.adBean.adItemBeanList.size() > 0) {
            AdItemBean bean = result.adBean.adItemBeanList.get(0);
            // A first item without content returns early and leaves adTag as it was.
            if (bean == null || bean.content == null || bean.content.size() <= 0) {
                return;
            }

            // Keyed by tip; when two entries share a tip, the later one wins.
            Map<String, AdContentBean> map = new HashMap<String, AdContentBean>();
            for (int i = 0; i < bean.content.size(); i++) {
                map.put(bean.content.get(i).tip, bean.content.get(i));
            }
            AdContentBean adContentBean = map.get(ParameterManager.getLanguageCode(ParameterStore.getInstance().getLanguage()));
            if (adContentBean == null) {
                ParameterManager.adTag = ToastUtil.getInstance().getContext().getString(R.string.authen_notice);
                return;
            }
            adTXT = adContentBean.item;
        } else {
            // An empty or null result also falls back to the default notice text, taken from the
            // context held by ToastUtil.
            adTXT = ToastUtil.getInstance().getContext().getString(R.string.authen_notice);
        }
        ParameterManager.adTag = adTXT;
    }
}
