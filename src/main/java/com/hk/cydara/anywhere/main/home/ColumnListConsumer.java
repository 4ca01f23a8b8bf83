/*
 * Main-thread end of the sub column pipeline started by VodFragment.loadSubColumns: it takes the
 * titles from ColumnListLoader, hides the classify row when there is at most one entry, otherwise
 * shows it, and fills that row's EpisodeAdapter.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;

import com.hk.cydara.anywhere.vod.adapter.EpisodeAdapter;

import java.util.List;

import rx.functions.Action1;

// column list consumer
final class ColumnListConsumer implements Action1<List<String>> {
    final VodFragment owner;

    ColumnListConsumer(VodFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(List<String> columnList) {
        if (owner.classifyRv != null && columnList != null) {
            if (columnList.size() <= 1) {
                owner.classfyLl.setVisibility(View.GONE);
            } else {
                owner.classfyLl.setVisibility(View.VISIBLE);
            }
            ((EpisodeAdapter) owner.classifyRv.getAdapter()).setEpisodes(columnList);
        }
    }
}
