/*
 * On the main thread, posts a loaded favorites list as an ItemListRefreshEvent. A null list posts
 * nothing.
 */
package com.base.util;

import com.hk.cydara.anywhere.event.ItemListRefreshEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.functions.Action1;

final class FavoriteSubscriber implements Action1 {
    FavoriteSubscriber() {
    }

    @Override
    public final void call(Object obj) {
        List list = (List) obj;
        if (list != null) {
            EventBus.getDefault().post(new ItemListRefreshEvent(list));
        }
    }
}
