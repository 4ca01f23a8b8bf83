/*
 * Click handler attached to each VOD row when its holder is built; on click it writes one log line
 * under the activity's tag.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.util.Log;
import android.view.View;

/**
 * vod点击事件的实现
 */
final class VodClickListener implements View.OnClickListener {
    private final VodItemHolder holder;

    VodClickListener(VodItemHolder vodItemHolder) {
        this.holder = vodItemHolder;
    }

    @Override
    public void onClick(View v) {
        Log.i(SubscribeActivity.LOG_TAG, "onClick: VodItemHolder" );
    }
}
