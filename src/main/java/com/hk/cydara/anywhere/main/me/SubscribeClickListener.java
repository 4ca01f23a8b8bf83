/*
 * Click listener bound to one SubscribeBean. A tap launches that subscription's product through
 * ProductDataUtil, using the context of the given MeRecyclerViewAdapter and passing null as the
 * third argument.
 */
package com.hk.cydara.anywhere.main.me;

import android.view.View;

import com.cydara.v3.sdk.bos.subscribe.SubscribeBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil;

final class SubscribeClickListener implements View.OnClickListener {
    final MeRecyclerViewAdapter adapter;
    final SubscribeBean subscribeBean;

    SubscribeClickListener(MeRecyclerViewAdapter adapter, SubscribeBean subscribeBean){
        this.adapter = adapter;
        this.subscribeBean = subscribeBean;
    }

    @Override
    public final void onClick(View view) {
        ProductDataUtil.launchProduct(this.adapter.context, this.subscribeBean.productBean, null);
    }
}
