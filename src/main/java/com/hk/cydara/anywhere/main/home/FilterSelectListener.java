/*
 * Applies a filter choice from a tag list in the VOD fragment and reloads the content. The
 * RecyclerView's tag picks the filter: 1 category, 2 sub-column, 3 year, 4 page. The position
 * arrives as a string, and for the first three filters position 0 clears the filter. Every
 * selection, even one with an unmatched tag, ends with pullView.initLoad.
 */
package com.hk.cydara.anywhere.main.home;

import android.support.v7.widget.RecyclerView;

import com.hk.cydara.anywhere.vod.adapter.EpisodeSelectListener;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.Category.CategoryBean;

final class FilterSelectListener implements EpisodeSelectListener {

    final VodFragment owner;

    final RecyclerView tagView;

    FilterSelectListener(VodFragment fragment, RecyclerView recyclerView) {
        owner = fragment;
        tagView = recyclerView;
    }

    private void selectYear(String position) {
        int yearIndex = Integer.valueOf(position);
        if (yearIndex == 0) {
            owner.sortFilter = null;
        } else {
            // The position indexes the years list directly, e.g. position 2 reads years.get(2);
            // position 0 never reads it.
            owner.sortFilter = owner.years.get(yearIndex);
            if (owner.sortFilter != null && owner.sortFilter.equals(owner.getString(R.string.ago))) {
                // The label equal to R.string.ago becomes the fixed range 1900-2013.
                owner.sortFilter = "1900-2013";
            }
        }
    }

    private void selectColumn(String position) {
        int columnIndex = Integer.valueOf(position);
        if (columnIndex == 0) {
            owner.subColumnId = -1;
        } else {
            // The column id is narrowed to int, and -1 stands for no sub-column.
            owner.subColumnId = (int) owner.columns.get(columnIndex).id;
        }
    }

    @Override
    public final void onEpisodeSelected(String position) {
        switch ((int) tagView.getTag()) {
            case 1:
                int categoryIndex = Integer.valueOf(position);
                if (categoryIndex == 0) {
                    owner.filterValue = null;
                } else {
                    CategoryBean category = owner.categories.get(categoryIndex);
                    owner.filterValue = category.id + "";
                }
                break;
            case 2:
                selectColumn(position);
                break;
            case 3:
                selectYear(position);
                break;
            case 4:
                selectStartRank(position);
                break;
        }
        owner.pullView.initLoad();
    }

    private void selectStartRank(String position) {
        // Integer.valueOf throws NumberFormatException on a non-numeric position, and this holds
        // for every case here.
        owner.page = Integer.valueOf(position);
    }

}
