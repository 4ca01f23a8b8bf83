/*
 * Gives the detail screen's banner a new image holder for each page, with each holder bound to the
 * binder's activity.
 */
package com.hk.cydara.anywhere.main.hunter;

final class BannerHolderCreator implements com.bigkoo.convenientbanner.holder.CBViewHolderCreator {
    final FoodDetailBinder binder;

    BannerHolderCreator(FoodDetailBinder binder1) {
        super();
        binder = binder1;
    }

    @Override
    public final Object createHolder() {
        return new BannerImageHolder(binder.activity);
    }
}
