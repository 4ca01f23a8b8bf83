/*
 * Thin static entry points over AdDataUtil. requestAds and requestAdsByParam go through the server
 * rotation, and requestAdsByParam fixes adt at 3 and recommId at -1, so only its single parameter
 * pair is sent. getAdContents makes one fetchAd call and returns the first ad item's content list,
 * or null when the response, ad bean or item list is absent or empty.
 */
package com.cydara.v3.sdk.ads;

import java.util.List;

public final class AdService {
    public static AdResultBean requestAds(int adt, int rid, String layout,
                                          String pos, String param, String paramvalue, String freecats, String mode) {
        return AdDataUtil.requestAds(adt, rid, layout, pos, param, paramvalue, freecats, mode);
    }

    public static AdResultBean requestAdsByParam(String param, String paramValue) {
        return AdDataUtil.requestAds(3, -1, null, null, param, paramValue, null, null);
    }

    public static List<AdContentBean> getAdContents(int adt, String mode) {
        AdResultBean resultBean = AdDataUtil.fetchAd(adt, mode);

        List<AdContentBean> contentBeanList = null;
        if (resultBean == null) {
            return null;
        }
        AdBean adBean = resultBean.adBean;
        if (adBean != null) {
            if (adBean.adItemBeanList != null && adBean.adItemBeanList.size() > 0) {
                contentBeanList = adBean.adItemBeanList.get(0).content;
            }
        }
        return contentBeanList;
    }
}
