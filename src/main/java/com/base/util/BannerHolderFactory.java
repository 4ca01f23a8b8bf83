/*
 * Page holder factory for the AMS banner: each a() call returns a new BannerImageHolder.
 */
package com.base.util;

final class BannerHolderFactory implements com.bigkoo.convenientbanner.b.a {
    final AdLoadAction owner;
    BannerHolderFactory(AdLoadAction adLoadAction) {
        owner = adLoadAction;
    }

    @Override
    public final Object a() {
        return new BannerImageHolder();
    }
}
