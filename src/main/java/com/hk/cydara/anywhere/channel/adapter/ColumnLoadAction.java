package com.hk.cydara.anywhere.channel.adapter;

import java.util.ArrayList;

final class ColumnLoadAction implements rx.functions.Action1 {
    final ColumnExpandHolder holder;
    final int groupPosition;
    ColumnLoadAction(ColumnExpandHolder columnexpandholder, int i) {
        holder = columnexpandholder;
        groupPosition = i;
    }

    @Override
    public final void call(Object obj) {
        if (holder.adapter.currentColumn.productBeanLis != null
                && holder.adapter.currentColumn.productBeanLis.size() > 0) {
            if (holder.listView != null) {
                holder.listView.b(
                        groupPosition,
                        holder.adapter.currentColumn.productBeanLis);
            }
        } else {
            if (holder.listView != null) {
                holder.listView.b(groupPosition,new ArrayList());
            }
        }
    }
}
