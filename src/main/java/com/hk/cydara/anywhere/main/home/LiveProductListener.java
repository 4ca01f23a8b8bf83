/*
 * Reacts to the user picking another product in the live list. Before switching, it adds the
 * seconds watched on the outgoing product to tagCounts. It then closes that product's playback log
 * with the same stop, buffering and record events as LivePlayerListener.onPlayerStoped. After that
 * it installs the new product and column and resets playback if the fragment is shown. A refresh
 * request goes to LiveFragment.startPurchase.
 */
package com.hk.cydara.anywhere.main.home;

import android.util.Log;

import com.hk.cydara.anywhere.channel.adapter.ProductActionListener;
import com.hk.cydara.anywhere.utils.NetworkSpeedUtil;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.oms.LogContentBean;
import com.cydara.v3.sdk.oms.LogManager;

final class LiveProductListener
implements ProductActionListener {
    final LiveFragment fragment;

    LiveProductListener(LiveFragment liveFragment) {
        this.fragment = liveFragment;
    }

    @Override
    public final void onRefresh() {
        LiveFragment.startPurchase(this.fragment);
    }

    @Override
    public final void onProductSelected(ProductBean productBean, ColumnBean columnBean) {
        // Only pids already present in tagCounts accumulate time. With 120 stored and
        // getCurSecond() at 30, the entry becomes 150; a pid not in the map is not added.
        if (this.fragment.currentProduct != null && this.fragment.player != null && this.fragment.tagCounts.containsKey(this.fragment.currentProduct.pid)) {
            int n = this.fragment.tagCounts.get(this.fragment.currentProduct.pid);
            this.fragment.tagCounts.put(this.fragment.currentProduct.pid, n + this.fragment.player.getCurSecond());
            Log.i((String)"FragmentLive", (String)("authmap:" + this.fragment.currentProduct.pid + " second:" + this.fragment.tagCounts.get(this.fragment.currentProduct.pid)));
        }
        // All the logging reads currentProduct, so it must run before the product is replaced
        // below.
        if (this.fragment.currentProduct != null && this.fragment.player != null) {
            LogManager.logPlay("stop", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc()));
            if (this.fragment.pollCount > 0) {
                LogManager.logPlay("bufe", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc(), this.fragment.pollCount));
            }
            if (this.fragment.pendingAdCount > 0) {
                LogManager.logPlay("bufs", this.fragment.currentProduct.mid, new LogContentBean("", this.fragment.player.getmPlayUrl(), this.fragment.currentProduct.getTitle(), 0, this.fragment.player.getPlaySrc(), this.fragment.pendingAdCount));
            }
            // Builds the same session record as on stop. Clearing logContent and playStartTime
            // afterwards keeps a later onPlayerStoped from sending it again.
            if (this.fragment.logContent != null) {
                LogManager.beginRecord();
                this.fragment.logContent.title = this.fragment.currentProduct.getTitle();
                this.fragment.logContent.epi = -1;
                this.fragment.logContent.url = this.fragment.player.getmPlayUrl();
                this.fragment.logContent.sutc = this.fragment.playStartTime;
                this.fragment.logContent.eutc = System.currentTimeMillis();
                this.fragment.logContent.proxy = this.fragment.player.getProxy();
                this.fragment.logContent.up = NetworkSpeedUtil.getUploadSpeed(this.fragment.getActivity());
                this.fragment.logContent.down = NetworkSpeedUtil.getDownloadSpeed(this.fragment.getActivity());
                if (this.fragment.playStartTime != 0 && this.fragment.logContent.eutc - this.fragment.logContent.sutc > 0) {
                    LogManager.logPlayRecord("live", this.fragment.currentProduct.mid, this.fragment.player.getRealPlayDuraion() + "", "-1", this.fragment.logContent);
                }
                this.fragment.logContent = null;
                this.fragment.playStartTime = 0;
            }
        }
        // The product is swapped only after the old one is fully logged; updatePlayingInfo then
        // reflects the new selection.
        this.fragment.currentProduct = productBean;
        this.fragment.currentColumn = columnBean;
        LiveFragment.updatePlayingInfo(this.fragment);
        // When the fragment is not shown, the new product is only stored, and playback is not
        // reset.
        if (this.fragment.isShow) {
            this.fragment.resetPlayback();
        }
    }
}
