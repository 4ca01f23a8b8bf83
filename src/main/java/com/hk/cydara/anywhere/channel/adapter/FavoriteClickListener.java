/*
 * Toggles a product's favorite state on tap. It deletes or inserts the product through DbManager,
 * flips product.isFavorite to match, and swaps the row's icon between the collect and collect_p
 * images.
 */
package com.hk.cydara.anywhere.channel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.cache.DbManager;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;

final class FavoriteClickListener implements View.OnClickListener {
    final ColumnExpandHolder holder;
    final ProductBean product;
    final RecyclerView.ViewHolder viewHolder;

    FavoriteClickListener(ColumnExpandHolder holder, ProductBean product, RecyclerView.ViewHolder viewHolder) {
        this.holder = holder;
        this.product = product;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View v) {
        // The in-memory flag alone picks the branch. viewHolder must be a ProductViewHolder, since
        // each branch casts it and any other holder type throws ClassCastException.
        if (product.isFavorite) {
            DbManager.getInstance(ChannelAdapter.activity).deleteFavorite(product);
            product.isFavorite = false;
            ColumnBean column = holder.adapter.currentColumn;
            ((ProductViewHolder) viewHolder).getFavorite().setImageResource(R.drawable.collect);
        } else {
            DbManager.getInstance(ChannelAdapter.activity).insertFavorite(product);
            product.isFavorite = true;
            ((ProductViewHolder) viewHolder).getFavorite().setImageResource(R.drawable.collect_p);
        }
    }
}
