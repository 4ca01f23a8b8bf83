/*
 * Returns the serial after the one being played, but only when some UrlBean in the media's URL
 * list carries it; otherwise -1.
 */
package com.base.player.media;

import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;

public class DetailUtil {
    public static int getNextSerial(MediaBean mediaDetail) {
        // Example: current serial 3 with URLs for serials 1 to 3 gives -1, since no entry has 4.
        if (mediaDetail == null || mediaDetail.getUrls() == null || mediaDetail.getCurrPlaySerial() <= 0) {
            return -1;
        }
        int currPlaySerial = mediaDetail.getCurrPlaySerial();
        int nextPlaySerial = currPlaySerial + 1;
        boolean find = false;
        for (UrlBean url : mediaDetail.getUrls()) {
            if (url.getSerial() == nextPlaySerial) {
                find = true;
                break;
            }
        }
        if (find) {
            return nextPlaySerial;
        } else {
            return -1;
        }
    }
}
