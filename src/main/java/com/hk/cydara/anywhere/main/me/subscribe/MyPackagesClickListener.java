/*
 * Click handler attached to each package row when its holder is built; on click it writes one log
 * line under the activity's tag.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.util.Log;
import android.view.View;

/**
 * 我的套餐的点击事件实现
 */

final class MyPackagesClickListener implements View.OnClickListener {
    private final MyPackagesItemHolder holder;

    MyPackagesClickListener(MyPackagesItemHolder myPackagesItemHolder) {
        this.holder = myPackagesItemHolder;
    }

    @Override
    public void onClick(View v) {
        Log.i(SubscribeActivity.LOG_TAG, "onClick: MyPackagesItemHolder" );

    }
}
