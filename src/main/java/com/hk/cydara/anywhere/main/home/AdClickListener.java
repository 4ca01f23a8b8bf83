/*
 * Click handler for the floating ad image. It keeps the subscriber that made it and the chosen ad
 * content. On click it passes that content, and the home fragment's activity looked up at click
 * time, to AdDataUtil.openAdIntent.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;

import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdDataUtil;

final class AdClickListener
    implements android.view.View.OnClickListener
{
    final AdResultSubscriber owner;
    final AdContentBean content;

    AdClickListener(AdResultSubscriber adresultsubscriber, AdContentBean adcontentbean)
    {
        owner = adresultsubscriber;
        content = adcontentbean;
    }

    @Override
    public final void onClick(View view)
    {
        AdDataUtil.openAdIntent(content, owner.owner.getActivity());
    }
}
