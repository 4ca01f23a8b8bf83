/*
 * Opens the ad behind a tapped AMS banner page by passing the matching adItem.content entry, with
 * the activity, to AdDataUtil.openAdIntent.
 */
package com.base.util;

import com.cydara.v3.sdk.ads.AdDataUtil;
import com.cydara.v3.sdk.ads.AdItemBean;

final class BannerItemClickListener implements com.bigkoo.convenientbanner.c.b {
    final AdItemBean adItem;
    final AdLoadAction owner;

    BannerItemClickListener(AdLoadAction adLoadAction, AdItemBean adItemBean) {
        owner = adLoadAction;
        adItem = adItemBean;
    }

    @Override
    public final void a(int position) {
        // position indexes adItem.content directly, so it has to line up with the urls list that
        // AdLoadAction built.
        AdDataUtil.openAdIntent(adItem.content.get(position), owner.activity); // open AD
    }
}
