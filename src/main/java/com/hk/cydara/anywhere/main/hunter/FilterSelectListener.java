/*
 * Handles a tap in any of the three filter rows. The recycler's tag (1, 2 or 3, set in
 * HunterActivity) decides which filter list the tapped index refers to. The listener stores that
 * filter's tags as the active query and clears the selection in the other two rows, so only one
 * filter is marked at a time. It then resets paging and calls initLoad on the list view.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.support.v7.widget.RecyclerView;

import com.hk.cydara.anywhere.vod.adapter.EpisodeAdapter;
import com.hk.cydara.anywhere.vod.adapter.EpisodeSelectListener;

final class FilterSelectListener implements EpisodeSelectListener {
    final HunterActivity activity;
    final RecyclerView recyclerView;

    FilterSelectListener(HunterActivity activity1, RecyclerView view) {
        super();
        activity = activity1;
        recyclerView = view;
    }

    @Override
    public final void onEpisodeSelected(String index) {
        // A tag outside 1 to 3 leaves selectedTags unchanged, but paging is still reset below.
        switch (((Integer)recyclerView.getTag()).intValue()) {
            case 1:
                // The index is the position in the list of titles, which is also the filter's
                // position: titleless filters are dropped when the names are built.
                activity.selectedTags = activity.classifyFilters.get(Integer.valueOf(index)).tags;
                ((EpisodeAdapter)activity.subclassifyRecycler.getAdapter()).clearSelection();
                ((EpisodeAdapter)activity.subclassifyRecycler2.getAdapter()).clearSelection();
                break;
            case 2:
                // The index arrives as a string and is parsed before it is used as the list
                // position.
                activity.selectedTags = activity.subclassifyFilters.get(Integer.valueOf(index)).tags;
                ((EpisodeAdapter)activity.classifyRecycler.getAdapter()).clearSelection();
                ((EpisodeAdapter)activity.subclassifyRecycler2.getAdapter()).clearSelection();
                break;
            case 3:
                activity.selectedTags = activity.subclassifyFilters2.get(Integer.valueOf(index)).tags;
                ((EpisodeAdapter)activity.subclassifyRecycler.getAdapter()).clearSelection();
                ((EpisodeAdapter)activity.classifyRecycler.getAdapter()).clearSelection();
                break;
        }
        // Setting page back to 0 makes the next GourmetListHandler replace the grid's items rather
        // than append to them.
        activity.page = 0;
        activity.pullToLoadView.initLoad();
    }
}
