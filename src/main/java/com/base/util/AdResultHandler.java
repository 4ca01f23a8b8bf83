/*
 * Sets ParameterManager.extraInfo from an ad result. It uses the text of the first ad item's entry
 * whose tip equals the current language code. When the result has no items or no entry matches, it
 * uses the no-matching-subscription string from resources instead.
 */
package com.base.util;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdItemBean;
import com.cydara.v3.sdk.ads.AdResultBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.parameter.ParameterStore;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action1;

final class AdResultHandler implements Action1 {
    AdResultHandler() {
    }

    @Override
    public final void call(Object adResultBean) {
        String extraInfo;
        AdResultBean adResultBean2 = (AdResultBean) adResultBean;
        if (adResultBean2 == null || adResultBean2.adBean == null || adResultBean2.adBean.adItemBeanList == null || adResultBean2.adBean.adItemBeanList.size() <= 0) {
            extraInfo = ToastUtil.getInstance().getContext().getString(R.string.no_match_subscription_message);
        } else {
            List<AdItemBean> adItemBeanList = adResultBean2.adBean.adItemBeanList;
            AdItemBean adItemBean = (AdItemBean) adItemBeanList.get(0);
            // A first item that is null or has no content leaves extraInfo unchanged.
            if (adItemBean == null || adItemBean.content == null || adItemBean.content.size() <= 0) {
                return;
            }
            HashMap map = new HashMap();
            // Entries are keyed by tip, and when two share a tip the later one wins.
            for (int i = 0; i < adItemBean.content.size(); i++) {
                map.put(((AdContentBean) adItemBean.content.get(i)).tip, (AdContentBean) (adItemBean.content.get(i)));
            }
            // The language stored in ParameterStore is turned into a code and looked up among the
            // tips.
            AdContentBean adContentBean = (AdContentBean) map.get(ParameterManager.getLanguageCode(ParameterStore.getInstance().getLanguage()));
            if (adContentBean != null) {
                extraInfo = adContentBean.item;
            } else {
                ParameterManager.extraInfo = ToastUtil.getInstance().getContext().getString(R.string.no_match_subscription_message);
                return;
            }
        }
        ParameterManager.extraInfo = extraInfo;
    }
}
