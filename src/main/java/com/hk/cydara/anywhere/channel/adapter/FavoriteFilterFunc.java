/*
 * Updates a column's favorite flags from DbManager on a background thread and returns null, which
 * ColumnLoadAction ignores.
 */
package com.hk.cydara.anywhere.channel.adapter;

import com.base.cache.DbManager;
import com.base.cache.PlayRecord;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class FavoriteFilterFunc implements Func1 {
    final ColumnExpandHolder holder;
    final ColumnBean column;

    @Override
    public final Object call(Object obj) {
        // For the favorites column the list itself is rebuilt from the stored favorite live
        // records, with each product marked favorite; an empty store leaves the list empty.
        if (column.id == ColumnBean.COLUMNBEAN_FAVORITE) {
            List<PlayRecord> liveRecords = DbManager.getInstance(
                    ChannelAdapter.activity).getFavoriteLiveList();
            column.productBeanLis.clear();
            if (liveRecords.size() > 0) {
                List<ProductBean> products = new ArrayList<ProductBean>();
                for (PlayRecord record : liveRecords) {
                    record.product.isFavorite = true;
                    products.add(record.product);
                }
                column.productBeanLis.addAll(products);
            }
        } else {
            // For any other column the list is kept and each product's isFavorite is overwritten
            // with DbManager's answer, so stale flags from an earlier load are cleared too; a null
            // or empty list is skipped.
            if (column.productBeanLis != null
                    && column.productBeanLis.size() > 0) {
                for (ProductBean productbean : column.productBeanLis) {
                    if (DbManager.getInstance(ChannelAdapter.activity)
                            .isFavorite(productbean)) {
                        productbean.isFavorite = true;
                    } else {
                        productbean.isFavorite = false;
                    }
                }
            }
        }

        return null;
    }

    FavoriteFilterFunc(ColumnExpandHolder columnexpandholder, ColumnBean columnbean) {
        holder = columnexpandholder;
        column = columnbean;
    }
}
