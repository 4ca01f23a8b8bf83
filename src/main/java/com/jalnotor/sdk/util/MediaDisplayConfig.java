/*
 * Builds and hands out shared Universal Image Loader display options for poster and live images,
 * and sorts a MediaBean's meta code into live or not. init must run before any getter, because
 * each option set stays null until then. getConfig picks the live or vod options through isLive.
 * setMediaInfo uses the same meta codes to fill a TextView with a score, an episode count or the
 * current EPG time span. All state is static and shared by every caller.
 */
package com.jalnotor.sdk.util;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.base.player.live.LiveUtils;
import com.jalnotor.sdk.epg.EPGBean;
import com.jalnotor.sdk.media.MediaBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.cydara.anywhere.otto.R;

import java.text.SimpleDateFormat;

/**
 * @brief manage the image display configuration and others with mediabean
 * 
 */
public class MediaDisplayConfig {
    /**
     * Formats EPG start and end times as hour and minute in the device's default time zone, e.g.
     * 20:00.
     */
    private static SimpleDateFormat sdf = new SimpleDateFormat("HH:mm"); //$NON-NLS-1$

    private static DisplayImageOptions mDisplayConfigVod = null; // vod
    private static DisplayImageOptions mDisplayConfigLive = null; // live
    private static DisplayImageOptions mDisplayConfigLiveDetailSmall = null; // live
    private static DisplayImageOptions mDisplayConfigLiveCurOld = null; // live cur
    private static DisplayImageOptions mDisplayConfigLiveCurNew = null; // live cur

    public static void init() {
        // The second imageScaleType call replaces the first, so vod posters load with
        // IN_SAMPLE_INT. RGB_565 uses two bytes per pixel instead of four.
        mDisplayConfigVod = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.poster_default)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.poster_default)
                .showImageOnFail(R.drawable.poster_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        
        // Uses the same caching as the vod set but keeps EXACTLY_STRETCHED. The live placeholder
        // is shown while loading, for an empty URI and on failure.
        mDisplayConfigLive = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.live_curepg)
                .resetViewBeforeLoading(true)
                .showImageForEmptyUri(R.drawable.live_curepg)
                .showImageOnFail(R.drawable.live_curepg)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        
        // Has no placeholder images at all, so the view is cleared and stays empty until an image
        // arrives.
        mDisplayConfigLiveDetailSmall = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        
        // Both showImageOnLoading calls clear the loading image, and resetViewBeforeLoading(false)
        // keeps the previous picture until the new one is ready. Images are cached in memory only,
        // and empty URIs or failures fall back to the live placeholder.
        mDisplayConfigLiveCurOld = new DisplayImageOptions.Builder()
                .showImageOnLoading(0)
                .showImageOnLoading(null)
                .resetViewBeforeLoading(false)
                .showImageForEmptyUri(R.drawable.live_curepg)
                .showImageOnFail(R.drawable.live_curepg)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        
        // Same as the old variant, but with no fallback image for empty URIs or failures.
        mDisplayConfigLiveCurNew = new DisplayImageOptions.Builder()
                .showImageOnLoading(0)
                .showImageOnLoading(null)
                .resetViewBeforeLoading(false)
                .cacheInMemory(true)
                .cacheOnDisc(false)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .build();
        
    }

    public static DisplayImageOptions getVodConfig() {
        return mDisplayConfigVod;
    }

    public static DisplayImageOptions getLiveConfig() {
        return mDisplayConfigLive;
    }

    public static DisplayImageOptions getLiveCurConfigOld() {
        return mDisplayConfigLiveCurOld;
    }

    public static DisplayImageOptions getLiveCurConfigNew() {
        return mDisplayConfigLiveCurNew;
    }

    public static DisplayImageOptions getLiveDetailSmallConfig() {
        return mDisplayConfigLiveDetailSmall;
    }
    
    /**
     * A null bean counts as not live and gets the vod options.
     */
    public static DisplayImageOptions getConfig(MediaBean bean) {
        return isLive(bean) ? getLiveConfig() : getVodConfig();
    }

    /**
     * Meta codes 0, 5, 7 and 8 count as live; a null bean or any other code yields false.
     */
    public static boolean isLive(MediaBean bean) {
        boolean isLive = false;
        if(null != bean) {
            switch (bean.getMeta()) {
                case 0:
                case 5:
                case 7:
                case 8:
                    isLive = true;
                    break;
                    
                default:
                    break;
            }
        }
        return isLive ;
    }
    
    /**
     * Narrower than isLive: code 8 is left out, so a bean with meta 8 is live but not a live
     * channel.
     */
    public static boolean isLiveChannel(MediaBean bean) {
        boolean isLive = false;
        if(null != bean) {
            switch (bean.getMeta()) {
                case 0:
                case 5:
                case 7:
                    isLive = true;
                    break;
                    
                default:
                    break;
            }
        }
        return isLive ;
    }
    
    /**
     * The bean must not be null, because its meta is read first. Codes not listed here leave the
     * text and color as they were.
     */
    public static void setMediaInfo(MediaBean bean, TextView textview) {
        
        switch(bean.getMeta()){
            case 1: 
            case 3:
            case 6:
                // The score is kept in tenths and split by integer division and remainder: 87
                // shows as 8.7 and 90 as 9.0.
                textview.setText(bean.getScore()/10 + "." + bean.getScore()%10); //$NON-NLS-1$
                textview.setTextColor(textview.getResources().getColor(R.color.score_color));
                break;
            case 2:
                // While more episodes remain, it shows the current one; e.g. total 30 and current
                // 12 uses home_drama_update_to with 12. Otherwise it shows the total through
                // home_drama_update_all.
                if(bean.getTotalSerial() > bean.getCurSerial()) { 
                    textview.setText(textview.getResources().getString(R.string.home_drama_update_to, bean.getCurSerial())); //$NON-NLS-1$
                } else {
                    textview.setText(textview.getResources().getString(R.string.home_drama_update_all, bean.getTotalSerial())); //$NON-NLS-1$
                }
                textview.setTextColor(textview.getResources().getColor(R.color.home_media_info));
                break;
            case 0:
            case 5:
            case 7:
                
                // Stays empty when there is no current EPG entry, so the view is cleared rather
                // than left showing old times.
                String curEpgsdf = ""; 
                if(null != bean) {

                    EPGBean epgBeancur = LiveUtils.getCurEpgBean(bean.getId());
                    // Builds start-end from the entry's millisecond times, e.g. 20:00-21:30.
                    if (epgBeancur != null)
                    curEpgsdf = MediaDisplayConfig.sdf.format(epgBeancur.getUtcMs()) + "-" + MediaDisplayConfig.sdf.format(epgBeancur.getEndUtcMs());  //$NON-NLS-1$
                }
                textview.setText(curEpgsdf); 
                textview.setTextColor(textview.getResources().getColor(R.color.home_media_info));
                break;  
                
            case 4:
                // This branch always shows the current episode and does not compare it with a
                // total.
                textview.setText(textview.getResources().getString(R.string.home_variety_update, bean.getCurSerial())); //$NON-NLS-1$
                textview.setTextColor(textview.getResources().getColor(R.color.home_media_info));
                break;    
            default:
                break;
        }
    }
}
