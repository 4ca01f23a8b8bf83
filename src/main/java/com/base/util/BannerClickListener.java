/*
 * Click listener set on each DFP PublisherAdView, holding the AdLoadAction that built that view.
 */
package com.base.util;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {
    final AdLoadAction adHolder;

    BannerClickListener(AdLoadAction adLoadAction) {
        adHolder = adLoadAction;
    }
    @Override
    public  void onClick(View v) {
    }
}
