/*
 * Starts monitoring straight from dramaBean instead of fetched item detail; this path is taken
 * when the language setting is 2. The title is the drama title and serial number joined by a
 * spaced hyphen.
 */
package com.welmetor.eerf;

import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.util.YoubraUtil;
import com.cydara.v3.sdk.util.YoubraUtil.Origin;

final class PlayFreeItemTask implements Runnable {
    final DramaPlayerListener listener;

    PlayFreeItemTask(DramaPlayerListener listener) {
        this.listener = listener;
    }

    public final void run() {
        String videoTitle = listener.activity.dramaBean.title + " - " + listener.activity.serialNumber;
        ProductBean productInfos = new ProductBean();
        productInfos.mid = listener.activity.dramaBean.id;
        productInfos.media_type = 2;
        // Unlike FreeItemCallback, this leaves pid unset on the product record.
        YoubraUtil.startMonitoring(listener.activity.player.getPlayer(), listener.activity.youboraPlugin, videoTitle, listener.activity.player.getmPlayUrl(), productInfos, Origin.FROM_OTHER);
    }
}
