/*
 * Returns adapter.currentColumn's product list and ignores its input; currentColumn is read when
 * call runs, not at construction.
 */
package com.hk.cydara.anywhere.channel.adapter;

import rx.functions.Func1;

final class ColumnMapFunc implements Func1 {
    final ChannelAdapter adapter;

    @Override
    public final Object call(Object obj) {
        return adapter.currentColumn.productBeanLis;
    }

    ColumnMapFunc(ChannelAdapter channelAdapter) {
        adapter = channelAdapter;
    }
}
