/*
 * Main-thread end of the year pipeline in VodFragment.loadSubColumns, passing the list to the year
 * row's EpisodeAdapter when that RecyclerView exists.
 */
package com.hk.cydara.anywhere.main.home;

import com.hk.cydara.anywhere.vod.adapter.EpisodeAdapter;

import java.util.List;

import rx.functions.Action1;

// year list consumer
final class YearListConsumer implements Action1<List<String>> {
    final VodFragment owner;

    YearListConsumer(VodFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(List<String> columnList) {
        if (owner.yearRv != null) {
            ((EpisodeAdapter) owner.yearRv.getAdapter()).setEpisodes(columnList);
        }
    }
}
