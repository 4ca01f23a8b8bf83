/*
 * Returns the serial after the current play serial if some UrlBean carries it, otherwise -1.
 * Example: current 3 with URLs for 1 to 5 gives 4, while current 5 gives -1. A current serial of
 * zero or below, or a null bean or URL list, also gives -1.
 */
package com.base.media;

import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;

public final class SerialUtils {

    /**
     * 返回当前播放集数的下一集，没有下一集时返回-1。
     */
    public static int getNextSerial(MediaBean bean) {
        if (null == bean || null == bean.getUrls() || bean.getCurrPlaySerial() <= 0) {
            return -1;
        }
        int serial = bean.getCurrPlaySerial() + 1;
        for (UrlBean urlBean : bean.getUrls()) {
            if (urlBean.getSerial() == serial) {
                return serial;
            }

        }
        return -1;
    }
}
