/*
 * Turns a selected label into a search. It opens VodSearchActivity from the detail view's activity
 * and puts the label text in the vod_zone_search_word extra.
 */
package com.hk.cydara.anywhere.view;

import android.content.Intent;

import com.hk.cydara.anywhere.main.vodSearch.VodSearchActivity;

final class SearchWordListener implements LabelSelectListener {
    final SearchTagsAction action;

    SearchWordListener(SearchTagsAction tagsAction) {
        this.action = tagsAction;
    }

    public final void onLabelSelected(String tagWord) {
        Intent intent = new Intent(this.action.detailView.activity, VodSearchActivity.class);
        intent.putExtra("vod_zone_search_word", tagWord);
        this.action.detailView.activity.startActivity(intent);
    }
}
