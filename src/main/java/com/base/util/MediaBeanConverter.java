/*
 * Copies a media SDK MediaBean's id, title, images, column and serial into a new ProductBean,
 * returning null for a null input.
 */
package com.base.util;

import com.jalnotor.sdk.media.MediaBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.HashMap;

public final class MediaBeanConverter {
    public static ProductBean toProductBean(MediaBean mediaBean) {
        if(mediaBean != null) {
            ProductBean productBean = new ProductBean();
            productBean.mid = mediaBean.getId();
            HashMap<Integer, String> titleMap = new HashMap<>();
            // The title is keyed only under the current ParameterManager.language, so a lookup
            // under any other language finds no entry.
            titleMap.put(ParameterManager.language, mediaBean.getTitle());
            productBean.titleMap = titleMap;
            productBean.thumnail = mediaBean.getThumbnail();
            productBean.image = mediaBean.getImage();
            productBean.column_id = mediaBean.getColumnId();
            productBean.cur_serial = mediaBean.getCurSerial();
            return productBean;
        } else {
            return null;
        }
    }
}
