/*
 * Opens a product when its thumbnail is tapped: it posts a click event, loads the product detail
 * on an IO thread, then hands the result to ProductLoadSubscriber on the main thread.
 */
package com.hk.cydara.anywhere.view;

import android.view.View;

import com.hk.cydara.anywhere.event.ProductClickEvent;
import com.cydara.v3.sdk.bps.product.ProductBean;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class ProductItemClickListener implements View.OnClickListener {
    final ProductListAdapter adapter;
    final ProductBean product;

    ProductItemClickListener(ProductListAdapter adapter, ProductBean product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        // The click event is posted at once, before the detail load starts, so subscribers can
        // react without waiting for it.
        EventBus.getDefault().post(new ProductClickEvent());
        // The value 0 only starts the chain; ProductMapper ignores it and fetches the detail on
        // Schedulers.io(), and the result comes back on the Android main thread.
        Observable.just(0).observeOn(Schedulers.io()).map(new ProductMapper(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProductLoadSubscriber(this));
    }
}
