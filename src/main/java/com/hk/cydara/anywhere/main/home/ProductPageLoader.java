/*
 * Io-thread step of VodFragment.loadData that fetches one product page through ProductDataUtil2
 * from the column id narrowed to int, the sub column, sort and filter values, the page number and
 * VodFragment.PAGE_SIZE. Those last values are fixed at construction, so later changes to the
 * fragment's fields do not alter a request already started.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;
import com.cydara.v3.sdk.bps.product.ProductListBean;

import rx.functions.Func1;

final class ProductPageLoader implements Func1<Integer, ProductListBean> {
    final VodFragment owner;
    final ColumnBean column;
    final int subColumnId;
    final String sortFilter;
    final String filterValue;
    final int page;

    ProductPageLoader(VodFragment owner, ColumnBean column, int subColumnId, String sortFilter, String filterValue, int page) {
        this.owner = owner;
        this.column = column;
        this.subColumnId = subColumnId;
        this.sortFilter = sortFilter;
        this.filterValue = filterValue;
        this.page = page;
    }

    @Override
    public final ProductListBean call(Integer integer) {
        return ProductDataUtil2.getProductList((int) column.id, subColumnId, sortFilter, filterValue, page, VodFragment.PAGE_SIZE);
    }
}
