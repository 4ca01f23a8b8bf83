/*
 * Applies loaded product details to the detail activity. It stores the product, loads the
 * media-info ad, binds the panel, and restores the episode and position from the play record. For
 * a series with URLs it picks the saved episode, or the first one when none is saved, and derives
 * the play source. It then updates the title, loads the ad view and reports a screen view.
 */
package com.hk.cydara.anywhere.main.player;

import com.base.cache.DbManager;
import com.base.cache.PlayRecord;
import com.cydara.v3.sdk.analytics.AnalyticsTracker;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.VodUrlBean;
import com.cydara.v3.sdk.util.PolicyUtil;

import rx.functions.Action1;

final class ProductLoadCallback implements Action1 {
  final VodDetailActivity activity;

  ProductLoadCallback(VodDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void call(Object r) {
    ProductBean bean=(ProductBean) r;
    // Assigned before the null check, so a null result also drops the previous product and skips
    // everything below.
    activity.product = bean;
    if (activity.product != null) {
      activity.loadMediaInfoAd();
      activity.mediaPanel.bind(activity.product);
      activity.updateLayout();
      if (activity.product.mid != null) {
        PlayRecord play = DbManager.getInstance(activity).getPlay(activity.product.mid);
        if (play != null) {
          activity.serialNo = play.serialNum;
          activity.playSourceOffset = play.curPos;
        } else {
          activity.serialNo = 0;
          activity.playSourceOffset = 0;
        }
      }
      // logo_flag 1 hides the logo; any other value shows the pay overlay logo.
      if (activity.product.logo_flag == 1) {
        if (activity.player != null) {
          activity.player.hideLogo();
        }
      } else if (activity.player != null) {
        activity.player.showLogo("pay_video_overlay");
      }
      if (activity.product.media_type == 2
          && activity.product.vod_urls != null && activity.product.vod_urls.size() > 0) {
        activity.setupEpisodes();
        int i = 0;
        VodUrlBean vodurl = null;
        // A saved serial that matches no URL leaves vodurl null, so playSource keeps its earlier
        // value and no serial is selected.
        if (activity.serialNo != 0) {
          for (int index = 0; index < activity.product.vod_urls.size(); index++) {
            if (activity.serialNo == activity.product.vod_urls.get(index).serial) {
              vodurl = activity.product.vod_urls.get(index);
              i = index;
              activity.mediaPanel.setSelectedSerial(i);
              break;
            }
          }
        }else{
          i = 0;
          vodurl = activity.product.vod_urls.get(0);
          // With no saved record, serialNo becomes the first episode's serial.
          activity.serialNo = activity.product.vod_urls.get(0).serial;
          activity.mediaPanel.setSelectedSerial(i);
        }
        if (vodurl != null) {
          activity.playSource = PolicyUtil.selectUrl(vodurl);
        }
      }
      activity.updateTitle();
      activity.loadAdView();
      // The screen view is sent only with a mid and a non-empty title; mid 42 with title News
      // gives ANDROID_DETAIL_42 TITLE:News.
      if (activity.product.mid != null
              && activity.titleView.getText() != null && !"".equals(activity.titleView.getText())) {
        String s = "ANDROID_DETAIL_" + activity.product.mid + " TITLE:" + activity.titleView.getText();
        AnalyticsTracker.sendScreenView(s);
      }
    }
  }
}
