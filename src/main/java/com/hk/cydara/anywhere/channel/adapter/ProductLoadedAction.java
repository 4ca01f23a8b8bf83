/*
 * Main-thread step after ProductLoader. It ignores the emitted value and passes the adapter's
 * firstProduct, already replaced with the loaded detail, together with the clicked column to the
 * listener, if one is set.
 */
package com.hk.cydara.anywhere.channel.adapter;

import rx.functions.Action1;

final class ProductLoadedAction implements Action1<Object> {
    final ProductClickHandler clickHandler;

    ProductLoadedAction(ProductClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void call(Object result) {
        if (clickHandler.holder.adapter.listener != null)
            clickHandler.holder.adapter.listener.onProductSelected(clickHandler.holder.adapter.firstProduct, clickHandler
                    .column);
    }
}
