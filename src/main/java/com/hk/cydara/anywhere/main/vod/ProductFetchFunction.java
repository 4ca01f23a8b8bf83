/*
 * An Rx mapping step that ignores its input and fetches the first page for
 * RecreationChildActivity. It uses a category's products with retry, else a column's products,
 * else a single product's package entries wrapped as a one-page list. With none of these, or with
 * a product that has no packages, it returns null.
 */
package com.hk.cydara.anywhere.main.vod;

import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;
import com.cydara.v3.sdk.bps.product.ProductListBean;

import java.util.ArrayList;

import rx.functions.Func1;

final class ProductFetchFunction implements Func1 {
    final RecreationChildActivity activity;

    ProductFetchFunction(RecreationChildActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object call(Object object) {
        if (activity.category != null) {
            return ProductDataUtil2.fetchProductListRetry(0, 0, 0, 0, null, activity.category.id + "", "", 0, activity.pageNum, 30);
        }
        if (activity.column != null) {
            return ProductDataUtil2.getProductList((int) activity.column.id, 0, null, null, activity.pageNum, 30);
        }
        if (activity.product != null) {
            ProductBean act = ProductDataUtil2.getProductDetail(activity.product);
            if (act != null && act.packageBeans != null && act.packageBeans.size() > 0) {
                ProductListBean listData = new ProductListBean();
                listData.list = new ArrayList<>();
                for (ProductBean p : act.packageBeans) {
                    // Each package takes the parent's tier, so the adapter's free badge follows
                    // the parent.
                    p.pay_goo_vod_tier = act.pay_goo_vod_tier;
                    listData.list.add(p);
                }
                // All packages form one page: totalcount is their number and pagesize stays 30
                // whatever that number is.
                listData.pagenum = 1;
                listData.pagesize = 30;
                listData.totalcount = act.packageBeans.size();
                return listData;
            }
        }
        return null;
    }
}
