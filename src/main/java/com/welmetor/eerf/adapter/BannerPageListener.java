/*
 * Opens the ad behind a tapped banner page by passing the matching AdContentBean and the adapter's
 * activity to AdDataUtil.openAdIntent.
 */
package com.welmetor.eerf.adapter;

import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdDataUtil;

import java.util.List;

final class BannerPageListener
        implements com.bigkoo.convenientbanner.listener.OnItemClickListener
{

    BannerPageListener(CategoryRecyclerAdapter categoryRecyclerAdapter, List list)
    {
        adapter = categoryRecyclerAdapter;
        adList = list;
    }

    public final void onItemClick(int position)
    {
        // The position indexes the same content list the banner's URLs were built from.
        AdDataUtil.openAdIntent((AdContentBean)adList.get(position), adapter.activity);
    }

    final CategoryRecyclerAdapter adapter;
    final List adList;
}
