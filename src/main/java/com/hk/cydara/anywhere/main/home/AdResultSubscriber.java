/*
 * Receives the floating ad result on the main thread and makes HomeFragment's floating image match
 * it. Only the first content of the first ad item is used. When anything is missing, the current
 * image is removed and the field is nulled. isAdLoading is reset at the end so loadFloatingAd can
 * start another request.
 */
package com.hk.cydara.anywhere.main.home;

import com.base.application.MyApplication;
import com.bumptech.glide.Glide;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdResultBean;

import rx.functions.Action1;

final class AdResultSubscriber
    implements Action1
{
    final HomeFragment owner;

    AdResultSubscriber(HomeFragment homefragment)
    {
        owner = homefragment;
    }

    @Override
    public final void call(Object obj)
    {
        AdResultBean result = (AdResultBean)obj;
        // Skips all view work when the activity is gone or finishing, but still reaches the flag
        // reset below.
        if (owner.getActivity() != null && !owner.getActivity().isFinishing())
        {
            // Each link, from result through adBean and the item list to the first item's content
            // list, must be non-null and non-empty before indexing, so neither get(0) can throw.
            if (result != null && result.adBean != null && result.adBean.adItemBeanList != null
                    && result.adBean.adItemBeanList.size() > 0 && result.adBean.adItemBeanList.get(0).content != null
                    && result.adBean.adItemBeanList.get(0).content.size() > 0)
            {
                AdContentBean content = result.adBean.adItemBeanList.get(0).content.get(0);
                if (content != null)
                {
                    // attachFloatingImage builds a new view, so the Glide load and the click
                    // listener below target that new instance.
                    HomeFragment.attachFloatingImage(owner);
                    Glide.with(MyApplication.getInstance()).load(content.item).into(owner.floatingImage);
                    owner.floatingImage.setVisibility(0);
                    owner.floatingImage.setOnClickListener(new AdClickListener(this, content));
                } else
                {
                    if (owner.floatingImage != null)
                    {
                        owner.rootLayout.removeView(owner.floatingImage);
                    }
                    HomeFragment.clearFloatingImage(owner);
                }
            } else
            {
                if (owner.floatingImage != null)
                {
                    owner.rootLayout.removeView(owner.floatingImage);
                }
                HomeFragment.clearFloatingImage(owner);
            }
        }
        // Runs on every path, including the skipped-activity case. Without it, loadFloatingAd
        // would refuse every later request.
        owner.isAdLoading = false;
    }
}
