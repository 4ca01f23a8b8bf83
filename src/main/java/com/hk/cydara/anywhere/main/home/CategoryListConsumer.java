/*
 * Main-thread end of the category pipeline started by VodFragment.loadCategories: it takes the
 * titles from CategoryListLoader, shows or hides the category row, and fills that row's
 * EpisodeAdapter.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;

import com.hk.cydara.anywhere.vod.adapter.EpisodeAdapter;

import java.util.List;

import rx.functions.Action1;

// category list consumer
final class CategoryListConsumer implements Action1<List<String>> {
    final VodFragment owner;

    CategoryListConsumer(VodFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(List<String> columnList) {
        if (owner.categoryRv != null && columnList != null) {
            // With at most one entry, such as only the leading search_result_all title, there is
            // nothing to choose, so the row is hidden; a null list leaves the row as it was.
            if (columnList.size() <= 1) {
                owner.categoryLl.setVisibility(View.GONE);
            } else {
                owner.categoryLl.setVisibility(View.VISIBLE);
            }
            ((EpisodeAdapter) owner.categoryRv.getAdapter()).setEpisodes(columnList);
        }
    }
}
