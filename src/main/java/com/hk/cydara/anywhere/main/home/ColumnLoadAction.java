/*
 * Consumes the loaded column list for the VOD fragment. The adapter receives the columns, the
 * first column is selected, and the year filter row is shown or hidden for that column. All
 * filters are then reset and the sub-columns and first page are loaded. A null or empty list
 * changes nothing.
 */
package com.hk.cydara.anywhere.main.home;

import android.util.Log;
import android.view.View;

import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.List;

import rx.functions.Action1;

final class ColumnLoadAction implements Action1 {

    final VodFragment owner;

    ColumnLoadAction(VodFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void call(Object t) {
        List<ColumnBean> response = (List<ColumnBean>) t;
        if (response != null && response.size() > 0) {
            owner.columnAdapter.setColumns(response);
            owner.selectedColumn = response.get(0);
            if (ParameterManager.getYearHide() != null) {
                // The loop stops at the first entry equal to the selected column id and hides the
                // row; it stays visible otherwise, e.g. id 7 with entries 3 and 7 hides it on the
                // second entry. A null or empty hide list leaves the row as it was.
                for (String s : ParameterManager.getYearHide()) {
                    Log.i("FragmentVod", "getYearHideArray " + s + " " + owner.selectedColumn.id);
                    if ((owner.selectedColumn.id + "").equals(s)) {
                        owner.yearLl.setVisibility(View.GONE);
                        break;
                    } else {
                        owner.yearLl.setVisibility(View.VISIBLE);
                    }
                }
            }
            // Filters are cleared before loading so the new column starts unfiltered; -1 means no
            // sub-column is chosen.
            owner.filterValue = null;
            owner.subColumnId = -1;
            owner.sortFilter = null;
            owner.loadSubColumns(owner.selectedColumn);
            owner.pullView.initLoad();
        }
    }

}
