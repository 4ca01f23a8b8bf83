/*
 * On the main thread, posts a loaded play-history list as an ItemListEvent. A null list posts
 * nothing.
 */
package com.base.util;

import com.hk.cydara.anywhere.event.ItemListEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.functions.Action1;

final class PlayHistorySubscriber implements Action1 {
    PlayHistorySubscriber() {
    }

    @Override
    public final void call(Object obj) {
        List list = (List) obj;
        if (list != null) {
            EventBus.getDefault().post(new ItemListEvent(list));
        }
    }
}
