/*
 * Reacts to a pick in the top column bar: it records the column, decides whether the year row
 * shows, resets filter, sort and sub column state, restarts both pull views, shows one of them and
 * reloads the filter rows through VodFragment.loadSubColumns.
 */
package com.hk.cydara.anywhere.main.home;

import android.util.Log;
import android.view.View;

import com.hk.cydara.anywhere.vod.adapter.ColumnSelectListener;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

final class ColumnSelectHandler implements ColumnSelectListener {
    final VodFragment owner;

    ColumnSelectHandler(VodFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onColumnSelected(ColumnBean column) {
        owner.selectedColumn = column;
        if (ParameterManager.getYearHide() != null) {
            // A column id equal to an entry of the hide list hides the year row and ends the loop;
            // each earlier non-matching entry sets it visible first.
            for (String yearString : ParameterManager.getYearHide()) {
                Log.i("FragmentVod", "getYearHideArray " + yearString + " " + column.id);
                if (("" + owner.selectedColumn.id).equals(yearString)) {
                    owner.yearLl.setVisibility(View.GONE);
                    break;
                } else {
                    owner.yearLl.setVisibility(View.VISIBLE);
                }
            }
        }

        owner.filterValue = "";
        // 每次选择都要把 page 设置成 1
        owner.vodAdapter.viewType = 1;

        owner.subColumnId = 0;
        owner.sortFilter = "";

        owner.pullView2.initLoad();
        owner.pullView.initLoad();

        // Same rule as VodFragment.switchListView: the six-column pullView2 only on a tablet with
        // enabledFlag false.
        if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
            owner.pullView2.setVisibility(View.VISIBLE);
            owner.pullView.setVisibility(View.GONE);
        } else {
            owner.pullView2.setVisibility(View.GONE);
            owner.pullView.setVisibility(View.VISIBLE);
        }

        owner.loadSubColumns(owner.selectedColumn);
    }
}
