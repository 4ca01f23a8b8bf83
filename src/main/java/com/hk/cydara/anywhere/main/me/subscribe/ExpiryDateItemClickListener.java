/*
 * Opens the screen for a subscription item when its view is clicked: items whose product media
 * type is 88 or 89 go to PackageInfoActivity, and all others are launched through ProductDataUtil.
 * It takes the vodItemSeen flag and the activity from a SubscribeCollectionCallbacks instance, so
 * that object must still hold its activity when the click happens.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.cydara.v3.sdk.bos.subscribe.SubscribeBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil;

/**
 * 订阅项的点击事件：套餐打开套餐详情，其他打开商品
 */

final class ExpiryDateItemClickListener implements View.OnClickListener {

    private final Object item;
    private final SubscribeCollectionCallbacks subscribeCollectionCallbacks;
    private final Context context;

    ExpiryDateItemClickListener(SubscribeCollectionCallbacks subscribeCollectionCallbacks, Object item, Context context) {
        this.subscribeCollectionCallbacks = subscribeCollectionCallbacks;
        this.item = item;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Log.i(SubscribeActivity.LOG_TAG, "onClick: ExpiryDateItemHolder");
        if (item instanceof SubscribeBean && subscribeCollectionCallbacks.activity.vodItemSeen && ((SubscribeBean) item).productBean != null) {
            if (((SubscribeBean) item).productBean.media_type == 88 || ((SubscribeBean) item).productBean.media_type == 89) {
                // The Intent below has no extras, so the item is handed over only through this
                // shared holder and must be stored first.
                SharedDataHolder.getInstance().setData(item);
                Intent intent = new Intent(subscribeCollectionCallbacks.activity, PackageInfoActivity.class);
                subscribeCollectionCallbacks.activity.startActivity(intent);
            } else {
                ProductDataUtil.launchProduct(context, ((SubscribeBean) item).productBean, null);
            }
        }
    }
}
