/*
 * Maps step of the product click chain: runs on the IO thread and fetches the full detail of the
 * clicked product, ignoring its input value.
 */
package com.hk.cydara.anywhere.view;

import com.cydara.v3.sdk.bps.product.ProductDataUtil2;

import rx.functions.Func1;

final class ProductMapper implements Func1 {
    final ProductItemClickListener parent;

    ProductMapper(ProductItemClickListener out) {
        this.parent = out;
    }

    @Override
    public final Object call(Object i) {
        if (this.parent.product != null) {
            return ProductDataUtil2.getProductDetail(this.parent.product);
        }
        // With no product it yields null, which ProductLoadSubscriber drops.
        return null;
    }
}
