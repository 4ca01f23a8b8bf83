/*
 * Holds one playback entry: the product plus serial number, position, duration and save time, all
 * starting at 0.
 */
package com.base.cache;

import com.cydara.v3.sdk.bps.product.ProductBean;

public final class PlayRecord {
    public ProductBean product;
    public int serialNum = 0;
    public int curPos = 0;
    public int duration = 0;
    public long saveTime = 0;

    @Override
    public final String toString() {
        // Throws NullPointerException if product is null.
        return "id = "+ product.column_id + " name = " + product.getTitle() + " " +
                "serial = "+ serialNum + " curpos = " + curPos + " duration = " + duration;
    }
}
