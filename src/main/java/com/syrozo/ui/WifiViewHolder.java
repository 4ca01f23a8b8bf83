/*
 * Holds the text view of one Wi-Fi row, so WifiListAdapter can reuse it when the row is recycled.
 */
package com.syrozo.ui;

import android.widget.TextView;

/**
 * Wifi信息视图持有类
 */
final class WifiViewHolder {

    final WifiListActivity activity;
    
    public TextView infoView;
    
    WifiViewHolder(WifiListActivity activity) {
        this.activity = activity;
    }
}
