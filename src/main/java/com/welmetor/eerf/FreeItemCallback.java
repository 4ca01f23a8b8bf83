/*
 * Main-thread consumer of the item detail fetched by FreeItemLoader. A non-null FreeItemBean
 * starts monitoring for the current player, titled with the item title and serial number and
 * tagged with a free product record. A null result only logs a warning.
 */
package com.welmetor.eerf;

import android.util.Log;

import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.util.YoubraUtil;
import com.cydara.v3.sdk.util.YoubraUtil.Origin;

import rx.functions.Action1;

final class FreeItemCallback implements Action1 {
    final DramaPlayerListener listener;

    FreeItemCallback(DramaPlayerListener listener) {
        this.listener = listener;
    }

    public final void call(Object aObj) {
        FreeItemBean detail = (FreeItemBean) aObj;
        if (detail != null) {
            ProductBean pb;
            // The parts are joined with a bare hyphen, so title X with serial 3 gives X-3, while
            // PlayFreeItemTask writes X - 3.
            String freezone_title = detail.title + "-" + listener.activity.serialNumber;
            pb = new ProductBean();
            pb.mid = detail.id;
            pb.media_type = 2;
            pb.pid = "free";
            YoubraUtil.startMonitoring(listener.activity.player.getPlayer(), listener.activity.youboraPlugin, freezone_title, listener.activity.player.getmPlayUrl(), pb, Origin.FROM_OTHER);
        } else {
            Log.w(DramaActivity.TAG, "call: get detail itembean == null");
        }
    }
}
