package com.hk.cydara.anywhere.channel.adapter;

import com.base.cache.DbManager;
import com.base.cache.PlayRecord;
import com.cydara.v3.sdk.bps.product.ProductBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class FavoriteFilterFunc implements Func1 {
    final ColumnExpandHolder holder;

    @Override
    public final Object call(Object obj) {
        if (holder.adapter.currentColumn.id == -10089L) {
            List<PlayRecord> liveRecords = DbManager.getInstance(
                    ChannelAdapter.activity).getFavoriteLiveList();
            holder.adapter.currentColumn.productBeanLis.clear();
            if (liveRecords.size() > 0) {
                List<ProductBean> products = new ArrayList<ProductBean>();
                for (PlayRecord record : liveRecords) {
                    record.product.isFavorite = true;
                    products.add(record.product);
                }
                holder.adapter.currentColumn.productBeanLis.addAll(products);
            }
        } else {
            if (holder.adapter.currentColumn.productBeanLis != null
                    && holder.adapter.currentColumn.productBeanLis.size() > 0) {
                for (ProductBean productbean : holder.adapter.currentColumn.productBeanLis) {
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

    FavoriteFilterFunc(ColumnExpandHolder columnexpandholder) {
        holder = columnexpandholder;
    }
}
