/*
 * Rx step that builds the live channel list. It fetches the live columns, loads each column's
 * products, flags every product against the favourites database and keeps only columns that have
 * products. When pendingKey is "1", an extra column holding the favourite products is appended. It
 * returns null when no columns come back; otherwise it returns the filtered list, which may be
 * empty.
 */
package com.hk.cydara.anywhere.main.home;

import com.base.cache.DbManager;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.column.ColumnRepository;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;
import com.cydara.v3.sdk.bps.product.ProductListBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class ProductListLoader implements Func1 {

    final LiveFragment owner;

    ProductListLoader(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final Object call(Object aVoid) {
        ProductListBean productListBean;
        List<ColumnBean> columns = ColumnRepository.getColumnList(1);
        List<ColumnBean> temp = new ArrayList<>();
        if (columns != null && columns.size() > 0) {
            List<ProductBean> productBeen = new ArrayList<>();
            for (int i = 0; i < columns.size(); i++) {
                // Each column costs one product request, and a null or empty result drops that
                // column from the output, e.g. columns A, B and C where B has no products yield A
                // and C.
                productListBean = ProductDataUtil2.getAllProductList(((int) columns.get(i).id), 0);
                if (productListBean != null && productListBean.list != null && productListBean.list.size() > 0) {
                    for (ProductBean bean : productListBean.list) {
                        // isFavorite is written on every product, so non-favourites are explicitly
                        // set to false.
                        if (DbManager.getInstance(owner.getActivity()).isFavorite(bean)) {
                            bean.isFavorite = true;
                            productBeen.add(bean);
                        } else {
                            bean.isFavorite = false;
                        }
                    }
                    columns.get(i).productBeanLis = productListBean.list;
                    temp.add(columns.get(i));
                }
            }
            if (ParameterManager.pendingKey.equals("1")) {
                ColumnBean c = new ColumnBean();
                // The fixed id COLUMNBEAN_FAVORITE marks the added favourites column.
                c.id = ColumnBean.COLUMNBEAN_FAVORITE;
                c.setDefaultTitle(owner.getString(R.string.live_favorite));
                c.productBeanLis = new ArrayList<>();
                c.productBeanLis.addAll(productBeen);
                // The favourites column goes last and is added even when no product is a
                // favourite.
                temp.add(c);
            }
            return temp;
        } else {
            return null;
        }
    }

}
