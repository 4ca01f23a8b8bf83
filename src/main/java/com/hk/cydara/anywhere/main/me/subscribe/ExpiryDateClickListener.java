/*
 * Handles a click on a bound list child by opening either a package detail screen or a product,
 * depending on the item's product media type. It reads the adapter's activity, whose vodItemSeen
 * flag the adapter sets while binding rows, and acts only while that flag is true.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.cydara.v3.sdk.bos.subscribe.SubscribeBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil;

/**
 * 列表子项的点击事件：套餐打开套餐详情，其他打开商品
 */

final class ExpiryDateClickListener implements View.OnClickListener {

    private final Object item;
    private final SubscribeExpandableAdapter subscribeExpandableAdapter;
    private final Context context;

    ExpiryDateClickListener(SubscribeExpandableAdapter subscribeExpandableAdapter, Object item, Context context) {
        this.subscribeExpandableAdapter = subscribeExpandableAdapter;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Log.i(SubscribeActivity.LOG_TAG, "onClick: ExpiryDateItemHolder");

        // Nothing happens unless the item is a SubscribeBean with a product and the shared flag is
        // set; the flag holds whatever the most recently bound row left in it.
        if (item instanceof SubscribeBean
                && subscribeExpandableAdapter.activity.vodItemSeen
                && ((SubscribeBean) item).productBean != null) {
            if (((SubscribeBean) item).productBean.media_type == 88
                    || ((SubscribeBean) item).productBean.media_type == 89) {
                // The Intent carries no extras, so the item reaches the detail screen only through
                // the shared holder, which must be set before startActivity.
                SharedDataHolder.getInstance().setData(item);
                Intent intent = new Intent(subscribeExpandableAdapter.activity, PackageInfoActivity.class);
                subscribeExpandableAdapter.activity.startActivity(intent);
            }else{
                ProductDataUtil.launchProduct(context, ((SubscribeBean) item).productBean, null);
            }
        }
    }
}
