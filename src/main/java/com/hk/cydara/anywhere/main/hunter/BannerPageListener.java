/*
 * Handles taps on the detail screen's banner pages; the handler takes no action for any page
 * index.
 */
package com.hk.cydara.anywhere.main.hunter;

final class BannerPageListener implements com.bigkoo.convenientbanner.listener.OnItemClickListener {
    final FoodDetailBinder binder;

    BannerPageListener(FoodDetailBinder binder1) {
        super();
        binder = binder1;
    }

    @Override
    public final void onItemClick(int i) {
    }
}
