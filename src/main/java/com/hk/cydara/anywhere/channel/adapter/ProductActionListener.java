/*
 * Callback for a product chosen within a column, and for a refresh request.
 */
package com.hk.cydara.anywhere.channel.adapter;

import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;

public interface ProductActionListener {
   void onProductSelected(ProductBean productBean, ColumnBean columnBean);

    void onRefresh();
}
