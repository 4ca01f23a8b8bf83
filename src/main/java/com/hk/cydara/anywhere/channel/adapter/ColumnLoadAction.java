/*
 * Hands a column's products to the holder's list on the main thread after FavoriteFilterFunc has
 * run, using the group position captured at creation.
 */
package com.hk.cydara.anywhere.channel.adapter;

import com.cydara.v3.sdk.bps.column.ColumnBean;

import java.util.ArrayList;

final class ColumnLoadAction implements rx.functions.Action1 {
    final ColumnExpandHolder holder;
    final int groupPosition;
    final ColumnBean column;
    ColumnLoadAction(ColumnExpandHolder columnexpandholder, int i, ColumnBean columnbean) {
        holder = columnexpandholder;
        groupPosition = i;
        column = columnbean;
    }

    @Override
    public final void call(Object obj) {
        // A null or empty product list is replaced with a new empty ArrayList, so listView.b
        // always gets a non-null list; a null listView skips the call.
        if (column.productBeanLis != null
                && column.productBeanLis.size() > 0) {
            if (holder.listView != null) {
                holder.listView.b(
                        groupPosition,
                        column.productBeanLis);
            }
        } else {
            if (holder.listView != null) {
                holder.listView.b(groupPosition,new ArrayList());
            }
        }
    }
}
