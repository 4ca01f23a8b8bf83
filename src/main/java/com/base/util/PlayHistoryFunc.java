/*
 * Reads the play history through GetDbDataUtil's dao on the IO thread.
 */
package com.base.util;

import rx.functions.Func1;

final class PlayHistoryFunc implements Func1 {
    PlayHistoryFunc() {
    }

    @Override
    public final Object call(Object obj) {
        return GetDbDataUtil.dao.getPlayList();
    }
}
