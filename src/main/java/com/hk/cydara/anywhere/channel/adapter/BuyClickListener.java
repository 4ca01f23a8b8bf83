/*
 * Click listener each ExpandableProductHolder creates for its own buy button, keeping a reference
 * back to that holder.
 */
package com.hk.cydara.anywhere.channel.adapter;

import android.view.View;

final class BuyClickListener implements View.OnClickListener {
    final ExpandableProductHolder holder;

    BuyClickListener(ExpandableProductHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
    }
}
