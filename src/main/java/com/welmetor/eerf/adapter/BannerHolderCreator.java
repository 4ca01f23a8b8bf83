/*
 * Factory the ConvenientBanner calls for its pages; each call returns a new BannerImageHolder with
 * its own ImageView.
 */
package com.welmetor.eerf.adapter;

final class BannerHolderCreator
        implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator
{

    BannerHolderCreator(CategoryRecyclerAdapter categoryrecycleradapter)
    {
        adapter = categoryrecycleradapter;
    }

    public final Object createHolder()
    {
        return new BannerImageHolder();
    }

    final CategoryRecyclerAdapter adapter;
}
