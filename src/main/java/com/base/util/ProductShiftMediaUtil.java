/*
 * Converts between the catalogue ProductBean and the player MediaBean, and between VodUrlBean and
 * UrlBean, picking localized values by the current Parameter.lang. shiftBean is the full
 * conversion and calls shiftVodUrlBean for each episode URL. pBeanShiftMBean and mBeanShiftPBean
 * copy only the id, title, artwork, column and current serial needed to pass an item back and
 * forth. The conversion methods are static and share no state.
 */
package com.base.util;

import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.VodUrlBean;
import com.cydara.v3.sdk.parameter.Parameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductShiftMediaUtil {

    private String id = "no_id";

    private int columnId;

    private String poster;

    private String category;

    private String area;

    private String provider;

    private String tag;

    private String actor;

    private String director;

    private String screenwriter;

    private long releasetimeUtcMs;

    private String description;

    private String dialogue;

    private int score;

    private int price;

    private int playCount;

    private ArrayList<UrlBean> urls;

    private int totalSerial;

    private int curSerial;

    private int duration;

    private long byteLen;

    private int timeLen;

    private int bitrate;

    private int recommendLevel;

    private int channelNumber;

    private int supportPlayback;

    private int[] quality;

    private int year;
    private int limitLevel;
    private boolean miniLiving = false;
    private boolean encrypted = false;

    private int currPlaySerial = 0;

    private String packageName;
    private String userId;
    private String versionName;
    private String versionCode;
    private int pagecount;
    private int totalcount;
    /**
     * The id is the numeric idx rendered as decimal text, unlike pBeanShiftMBean, which uses mid,
     * so the two conversions give different ids for the same product. The cast narrows the column
     * id to int.
     */
    public static MediaBean shiftBean(ProductBean pBean) {
        MediaBean mBean = new MediaBean();
        mBean.setId("" + pBean.idx);
        mBean.setColumnId((int) pBean.column_id);
        mBean.setMeta(pBean.media_type);
        mBean.setImage(pBean.image);
        mBean.setThumbnail(pBean.thumnail);
        mBean.setTitle(pBean.getTitle());
        // Fields with no source in ProductBean get fixed empty strings or zero.
        mBean.setPoster("");
        // Category, actor, director (taken from producer), description and dialogue are each
        // picked by the current language index Parameter.lang.
        mBean.setCategory("" + pBean.categoryBeanList.get(Parameter.lang).cid);
        mBean.setArea("");
        mBean.setProvider("");
        mBean.setTag(pBean.tag);
        mBean.setScore(0);
        mBean.setPlayCount(0);
        mBean.setActor(pBean.actor.get(Parameter.lang));
        mBean.setDirector(pBean.producer.get(Parameter.lang));
        mBean.setScreenwriter("");
        mBean.setReleasetimeUtcMs(pBean.pstart_utc);
        mBean.setYear(pBean.year);
        mBean.setDescription(pBean.vod_desc.get(Parameter.lang));
        mBean.setDialogue(pBean.dialogue.get(Parameter.lang));

        List<VodUrlBean> vod_urls = pBean.vod_urls;
        ArrayList<UrlBean> list = new ArrayList<>();
        // A null entry in vod_urls becomes a null element in the list, because shiftVodUrlBean
        // returns null for it; an empty vod_urls gives an empty list.
        for (int i = 0; i < vod_urls.size(); i++) {
            VodUrlBean vodUrlBean = vod_urls.get(i);
            list.add(shiftVodUrlBean(vodUrlBean));
        }
        mBean.setUrls(list);

        mBean.setTotalSerial(pBean.total_serial);
        mBean.setCurSerial(pBean.cur_serial);

        mBean.setByteLen(0);
        // Time length comes from validity_times, and playback support comes from channel_catchup.
        mBean.setTimeLen(pBean.validity_times);
        mBean.setBitrate(0);
        mBean.setRecommendLevel(0);
        mBean.setLimitLevel(pBean.limit_level);
        mBean.setChannelNumber(pBean.channel_number);
        mBean.setSupportPlayback(pBean.channel_catchup);
        return mBean;
    }

    /**
     * Returns null for null input. The single msc_id fills the HD, SD and program ids, the URL is
     * the one for the current language, and the thumbnail URL is also used as the image. Quality
     * is 0 and every result is marked final.
     */
    public static UrlBean shiftVodUrlBean(VodUrlBean vBean) {
        UrlBean uBean = null;
        if (vBean != null) {
            uBean = new UrlBean();
            uBean.setUrl(vBean.urls.get(Parameter.lang));
            uBean.setHdId(vBean.msc_id);
            uBean.setSdId(vBean.msc_id);
            uBean.setProgramId(vBean.msc_id);
            uBean.setSerial(vBean.serial);
            uBean.setIsfinal(true);
            uBean.setProvider(null);
            uBean.setQuality(0);
            uBean.setTitle(vBean.title);
            uBean.setDescription("");
            uBean.setImage(vBean.thumnail_url);
            uBean.setThumbnail(vBean.thumnail_url);
        }
        return uBean;
    }

    /**
     * Lightweight copy: only the fields set here are filled, and the id comes from mid rather than
     * idx.
     */
    public static MediaBean pBeanShiftMBean(ProductBean pBean) {
        MediaBean mBean = new MediaBean();
        mBean.setId(pBean.mid);
        mBean.setThumbnail(pBean.thumnail);
        mBean.setTitle(pBean.getTitle());
        mBean.setMeta(pBean.media_type);
        mBean.setColumnId((int) pBean.column_id);
        mBean.setCurSerial(pBean.cur_serial);
        return mBean;
    }

    /**
     * Returns null for null input. The title goes into a new map with one entry under the current
     * language, so titles in other languages are not carried over. For example, a MediaBean from
     * pBeanShiftMBean brings back its mid, title, thumbnail, column id and serial, while image is
     * whatever the MediaBean held.
     */
    public static ProductBean mBeanShiftPBean(MediaBean mBean) {
        ProductBean bean;
        if (mBean != null) {
            bean = new ProductBean();
            bean.mid = mBean.getId();
            HashMap<Integer, String> map = new HashMap<Integer, String>();
            map.put(Parameter.lang, mBean.getTitle());
            bean.titleMap = map;
            bean.thumnail = mBean.getThumbnail();
            bean.image = mBean.getImage();
            bean.column_id = mBean.getColumnId();
            bean.cur_serial = mBean.getCurSerial();
        } else {
            bean = null;
        }
        return bean;
    }

}
