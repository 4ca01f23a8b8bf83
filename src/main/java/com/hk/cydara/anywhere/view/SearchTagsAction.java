/*
 * Main-thread consumer of the tag rows from ActorListFunc. It builds a LabelGroupView inside
 * tagContainer whose label clicks start a search.
 */
package com.hk.cydara.anywhere.view;

import com.cydara.v3.sdk.bps.base.TagList;

import java.util.List;

import rx.functions.Action1;

final class SearchTagsAction implements Action1 {
    final VodDetailView detailView;

    SearchTagsAction(VodDetailView detailView) {
        this.detailView = detailView;
    }

    public final void call(Object obj) {
        List<TagList> list = (List) obj;
        // Each call creates a new LabelGroupView on the same container. An empty list is passed
        // through unchanged.
        new LabelGroupView(this.detailView.activity, this.detailView.tagContainer, new SearchWordListener(this)).setLabels(list);
    }
}
