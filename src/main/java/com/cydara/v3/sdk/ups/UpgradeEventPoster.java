/*
 * Receives the fetched bean on the subscriber side and posts it, wrapped in an UpgradeWrapper, on
 * the default EventBus; a null bean posts nothing.
 */
package com.cydara.v3.sdk.ups;

import com.cydara.v3.sdk.wrapper.UpgradeWrapper;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

/*
 ** 将抓取的UPGRADE数据通知出去
 */

final class UpgradeEventPoster implements Action1<UpgradeBean> {

    @Override
    public void call(UpgradeBean upgradeBean) {
        if ( null != upgradeBean ) {
            EventBus.getDefault().post(new UpgradeWrapper(upgradeBean));
        }
    }
}
