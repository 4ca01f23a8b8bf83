/*
 * Hands the loaded live columns to the channel adapter and ends the loading state of both
 * pull-to-load views. A null list still ends loading but leaves the adapter unchanged.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.bps.column.ColumnBean;

import java.util.List;

import rx.functions.Action1;

final class ColumnsLoadedAction implements Action1 {

    final LiveFragment owner;

    ColumnsLoadedAction(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void call(Object o) {
        List<ColumnBean> columns = (List<ColumnBean>) o;
        if (columns != null) {
            owner.channelAdapter.setColumns(columns);
        }
        owner.pullToLoadView.setComplete();
        owner.pullToLoadView2.setComplete();
    }

}
