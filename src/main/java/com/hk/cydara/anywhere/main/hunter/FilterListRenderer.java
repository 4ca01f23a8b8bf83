/*
 * Runs on the main thread after FilterDataLoader has filled the name lists. It reveals the filter
 * area and shows each of the three filter rows only when that row's name list is not empty. Each
 * visible row's adapter gets the new names and drops any earlier selection, so no highlighted chip
 * refers to a position in an older list.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.view.View;

import com.hk.cydara.anywhere.vod.adapter.EpisodeAdapter;

import rx.functions.Action1;

final class FilterListRenderer implements Action1<Object> {
    final HunterActivity activity;

    FilterListRenderer(HunterActivity activity1) {
        super();
        activity = activity1;
    }

    @Override
    public final void call(Object obj) {
        // The whole filter area becomes visible even when all three rows end up hidden.
        activity.filterView.setVisibility(View.VISIBLE);
        if(activity.classifyNames.size() > 0) {
            activity.classifyView.setVisibility(View.VISIBLE);
            ((EpisodeAdapter)activity.classifyRecycler.getAdapter()).setEpisodes(activity.classifyNames);
            ((EpisodeAdapter)activity.classifyRecycler.getAdapter()).clearSelection();
        } else {
            // Hiding an empty row keeps its adapter unchanged.
            activity.classifyView.setVisibility(View.GONE);
        }

        if(activity.subclassifyNames.size() > 0) {
            activity.subclassifyView.setVisibility(View.VISIBLE);
            ((EpisodeAdapter)activity.subclassifyRecycler.getAdapter()).setEpisodes(activity.subclassifyNames);
            ((EpisodeAdapter)activity.subclassifyRecycler.getAdapter()).clearSelection();
        } else {
            activity.subclassifyView.setVisibility(View.GONE);
        }

        if(activity.subclassifyNames2.size() > 0) {
            activity.subclassifyView2.setVisibility(View.VISIBLE);
            ((EpisodeAdapter)activity.subclassifyRecycler2.getAdapter()).setEpisodes(activity.subclassifyNames2);
            ((EpisodeAdapter)activity.subclassifyRecycler2.getAdapter()).clearSelection();
        } else {
            activity.subclassifyView2.setVisibility(View.GONE);
        }
    }
}
