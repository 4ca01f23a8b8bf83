/*
 * Launches the clicked product through ProductDataUtil with the adapter's context and ad tag. The
 * tag is read at click time, so a later setProducts changes what is sent.
 */
package com.hk.cydara.anywhere.main.vod;

import android.view.View;

import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil;

final class ProductItemClickListener implements View.OnClickListener {

    final ProductAdapter adapter;
    final ProductBean bean;

    ProductItemClickListener(ProductAdapter adapter, ProductBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        ProductDataUtil.launchProduct(adapter.context, bean, adapter.tag);
    }
}
