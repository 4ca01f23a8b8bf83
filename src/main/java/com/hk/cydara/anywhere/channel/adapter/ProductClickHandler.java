/*
 * Handles a tap on a product. It records the product as the adapter's firstProduct, redraws the
 * list when alignLeft is set, then reports the selection to the adapter's listener. When column.id
 * equals COLUMNBEAN_FAVORITE, the report is deferred to ProductLoadedAction on the main thread,
 * after ProductLoader has swapped firstProduct for its detailed form on an io thread.
 * Observable.just emits once, so each tap fetches the detail once.
 */
package com.hk.cydara.anywhere.channel.adapter;

import android.view.View;

import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

final class ProductClickHandler implements View.OnClickListener{
    final ColumnExpandHolder holder;
    final ProductBean product;
    final ColumnBean column;

    ProductClickHandler(ColumnExpandHolder holder, ProductBean product, ColumnBean column) {
        this.holder = holder;
        this.product = product;
        this.column = column;
    }

    @Override
    public final void onClick(View v) {
        holder.adapter.firstProduct = product;
        if(holder.adapter.alignLeft)
            holder.adapter.notifyDataSetChanged();
        // for this column the product details are loaded in the background before notifying
        if(column.id == ColumnBean.COLUMNBEAN_FAVORITE){
            Observable.just(0).subscribeOn(Schedulers.io()).map(new ProductLoader(this)).observeOn
                    (AndroidSchedulers.mainThread()).subscribe(new ProductLoadedAction(this));
            return;
        }
        // With a null listener the tap only updates firstProduct and, if alignLeft is set, the
        // redraw.
        if (holder.adapter.listener != null)
            holder.adapter.listener.onProductSelected(holder.adapter.firstProduct, column);
    }
}
