/*
 * Main-thread end of the language pipeline in VodFragment.loadSubColumns, passing the list to the
 * language row's EpisodeAdapter without the size check the category and classify rows use.
 */
package com.hk.cydara.anywhere.main.home;

import com.hk.cydara.anywhere.vod.adapter.EpisodeAdapter;

import java.util.List;

import rx.functions.Action1;

// language list consumer
final class LanguageListConsumer implements Action1<List<String>> {
    final VodFragment owner;

    LanguageListConsumer(VodFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void call(List<String> columnList) {
        if (owner.languageRv != null) {
            ((EpisodeAdapter) owner.languageRv.getAdapter()).setEpisodes(columnList);
        }
    }
}
