package com.hk.cydara.anywhere.view;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.cydara.anywhere.otto.R;

/**
 * Image loader display options for posters, ads and channel logos.
 */
public class ImageDisplayCfg {

    private static DisplayImageOptions build(int placeholder) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static DisplayImageOptions get() {
        return build(R.drawable.poster_default);
    }

    public static DisplayImageOptions getVodAd() {
        return build(R.drawable.poster_default);
    }

    public static DisplayImageOptions getLiveAd() {
        return build(R.drawable.live_curepg);
    }

    public static DisplayImageOptions getLivePoster() {
        return build(R.drawable.live_curepg);
    }

    public static DisplayImageOptions getChannelLogo() {
        return build(0);
    }
}
