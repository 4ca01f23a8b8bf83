/*
 * Handles a tap on a product card: it first posts a ProductClickEvent, then fetches the product
 * detail on an RxJava io thread through ProductMapper and hands the result to ProductClickObserver
 * on the Android main thread.
 */
package com.hk.cydara.anywhere.player;

import android.view.View;

import com.hk.cydara.anywhere.event.ProductClickEvent;
import com.cydara.v3.sdk.bps.product.ProductBean;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.schedulers.Schedulers;

final class ProductClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    final ProductBean product;

    ProductClickListener(ProductAdapter adapter, ProductBean product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        // Posted before the detail request starts, so subscribers learn of the click without
        // waiting for the fetch.
        EventBus.getDefault().post(new ProductClickEvent());

        // just(0) only starts the chain; ProductMapper ignores the 0 and works from this
        // listener's product.
        Observable.just(0).observeOn(Schedulers.io()).map(new ProductMapper(this))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ProductClickObserver(this));


    }


}
