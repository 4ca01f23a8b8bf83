/*
 * Receives, on the main thread, the ProductBean that ProductFetcher looked up, and opens
 * LivePlayerActivity with a one-entry MediaBean built from it.
 */
package com.cydara.v3.sdk.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hk.cydara.anywhere.main.player.LivePlayerActivity;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.util.YoubraUtil;

import java.util.ArrayList;

import rx.functions.Action1;

final class LivePlayerLauncher implements Action1 {
    final AdContentBean content;
    final Context context;

    LivePlayerLauncher(AdContentBean bean, Context context) {
        super();
        this.content = bean;
        this.context = context;
    }

    @Override
    public final void call(Object object) {
        ProductBean bean = (ProductBean) object;
        // If the lookup produced no product, nothing is opened.
        if (bean != null) {
            MediaBean mb = new MediaBean();
            // The id and pid come from the ad's click string, while the title and the single
            // stream URL (mscid) come from the product. meta is fixed at 55.
            mb.setId(this.content.click);
            mb.pid = mb.getId();
            mb.setTitle(bean.getTitle());
            mb.setMeta(55);
            ArrayList<UrlBean> urls = new ArrayList<UrlBean>();
            UrlBean url = new UrlBean();
            url.setTitle(bean.getTitle());
            url.setUrl(bean.mscid);
            urls.add(url);
            mb.setUrls(urls);
            Intent intentLivePlayer = new Intent(this.context, LivePlayerActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("mediaBean", mb);
            // No playlist is passed, and the origin is marked FROM_OTHER.
            b.putSerializable("mediaBeanList", null);
            b.putSerializable("from", YoubraUtil.Origin.FROM_OTHER);
            intentLivePlayer.putExtras(b);
            this.context.startActivity(intentLivePlayer);
        }
    }
}
