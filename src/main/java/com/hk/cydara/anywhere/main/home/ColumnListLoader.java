/*
 * Runs on an io thread for VodFragment.loadSubColumns, fetching the sub columns of the given
 * column from ColumnRepository and returning their titles for the classify row. It rebuilds
 * owner.columns with a placeholder of id -1 in front, so positions match the titles, and starts
 * the category load for the first sub column.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.column.ColumnRepository;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

// column list loader
final class ColumnListLoader implements Func1<Integer, List<String>> {
    final VodFragment owner;
    final ColumnBean column;

    ColumnListLoader(VodFragment owner, ColumnBean column) {
        this.owner = owner;
        this.column = column;
    }

    @Override
    public final List<String> call(Integer integer) {
        List<ColumnBean> columnList = ColumnRepository.getSubColumnList(column.id);
        if (columnList != null) {
            owner.columns.clear();
            if (owner.isAdded()) {
                owner.columns.add(new ColumnBean(-1L, -1, owner.getString(R.string.search_result_all), -1, false, -1));
            }
            owner.columns.addAll(columnList);
            List<String> data = new ArrayList<>();
            if (owner.isAdded()) {
                data.add(owner.getString(R.string.search_result_all));
            }

            for (ColumnBean columnBean : columnList) {
                data.add(columnBean.getTitle());
            }
            // Categories follow the first real sub column's cmid; an empty list returns only the
            // placeholder title and loads no categories.
            if (columnList.size() > 0) {
                owner.loadCategories(columnList.get(0).cmid);
            }
            return data;
        } else {
            return null;
        }
    }
}
