package com.hk.cydara.anywhere.main.hunter;

final class BannerPageListener implements com.bigkoo.convenientbanner.c.b {
    final FoodDetailBinder binder;

    BannerPageListener(FoodDetailBinder binder1) {
        super();
        binder = binder1;
    }

    /**
     * Page changes need no handling.
     */
    @Override
    public final void a(int i) {
    }
}
