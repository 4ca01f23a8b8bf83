/*
 * Reads the favorite VOD list through GetDbDataUtil's dao on the IO thread.
 */
package com.base.util;

import rx.functions.Func1;

final class FavoriteFunc implements Func1 {
    FavoriteFunc() {
    }

    @Override
    public final Object call(Object obj) {
        return GetDbDataUtil.dao.getFavoriteVodList();
    }
}
