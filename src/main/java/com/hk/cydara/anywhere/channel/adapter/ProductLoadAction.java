/*
 * Receives a column's product list on the main thread and makes its first item the adapter's
 * header product.
 */
package com.hk.cydara.anywhere.channel.adapter;

import com.cydara.v3.sdk.bps.product.ProductBean;

import java.util.List;

final class ProductLoadAction implements rx.functions.Action1 {
    final ChannelAdapter adapter;

    @Override
    public final void call(Object obj) {

        List<ProductBean> liveList = (List<ProductBean>) obj;

        // A null or empty list, or a null first item, changes nothing.
        if (liveList != null && liveList.size() > 0) {
            ProductBean productBean = liveList.get(0);
            if (productBean != null) {
                adapter.firstProduct = productBean;
                // authen is reset on every load, hiding the buy button until
                // setProductAuthen(true) is called. The listener then gets the product and column
                // before the header is rebound.
                adapter.firstProduct.authen = false;
                if (adapter.listener != null) {
                    adapter.listener
                            .onProductSelected(adapter.firstProduct, adapter.currentColumn);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    ProductLoadAction(ChannelAdapter channelAdapter) {
        adapter = channelAdapter;
    }
}
