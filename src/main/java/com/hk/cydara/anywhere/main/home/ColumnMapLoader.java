/*
 * Io-thread step of VodFragment.loadColumnMap: it stores the map from ColumnDataUtil in
 * owner.layoutMap, which loadData later reads for the category row, and returns the column list
 * that ColumnLoadAction receives on the main thread.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.column.ColumnDataUtil;
import com.cydara.v3.sdk.bps.column.ColumnRepository;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.List;

import rx.functions.Func1;

final class ColumnMapLoader implements Func1<Integer, List<ColumnBean>> {
    final VodFragment owner;

    ColumnMapLoader(VodFragment owner) {
        this.owner = owner;
    }

    @Override
    public final List<ColumnBean> call(Integer integer) {
        owner.layoutMap = ColumnDataUtil.getLayoutMap(ParameterManager.language, "" + ParameterManager.area, ParameterManager.defaultCounter);
        return ColumnRepository.getColumnList(2);
    }
}
