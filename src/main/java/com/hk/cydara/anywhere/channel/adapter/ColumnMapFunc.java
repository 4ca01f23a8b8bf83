package com.hk.cydara.anywhere.channel.adapter;

import rx.b.aa;

final class ColumnMapFunc implements aa {
    final ChannelAdapter adapter;

    @Override
    public final Object call(Object obj) {
        return adapter.currentColumn.productBeanLis;
    }

    ColumnMapFunc(ChannelAdapter channelAdapter) {
        adapter = channelAdapter;
    }
}
