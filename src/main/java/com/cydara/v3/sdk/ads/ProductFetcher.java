/*
 * An Rx mapping step that ignores its input and fetches product detail for ids[0], used as both
 * mid and pid. openAdIntent runs it on the io scheduler.
 */
package com.cydara.v3.sdk.ads;

import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;

import rx.functions.Func1;

final class ProductFetcher implements Func1 {
    final String[] ids;

    ProductFetcher(String[] ids) {
        super();
        this.ids = ids;
    }

    @Override
    public final Object call(Object object) {
        ProductBean bean = new ProductBean();
        bean.mid = this.ids[0];
        bean.pid = this.ids[0];
        return ProductDataUtil2.getProductDetail(bean);
    }
}
