/*
 * Receives a fetched programme list on the main thread and hands it to the list adapter, with a
 * flag that is true only when the channel's mid appears in the epg_hk parameter.
 */
package com.hk.cydara.anywhere.view;

import java.util.List;

import rx.functions.Action1;

final class EpgListAction implements Action1 {
    final LookBackView lookBackView;
    final int position;

    EpgListAction(LookBackView lookBackView, int position) {
        this.lookBackView = lookBackView;
        this.position = position;
    }

    @Override
    public void call(Object epg) {
        List epgList = (List) epg;
        // A result for a date the user has since left is dropped, so a slow response cannot
        // overwrite the newly selected date's list; a null list clears the list.
        if (this.lookBackView.epgIndex == position) {
            if (epgList != null) {
                if (LookBackView.loadEpgFavourites() != null) {
                    if (LookBackView.loadEpgFavourites().contains(this.lookBackView.product.mid)) {
                        this.lookBackView.adapter.setPrograms(epgList, true);
                    } else {
                        this.lookBackView.adapter.setPrograms(epgList, false);
                    }
                } else {
                    this.lookBackView.adapter.setPrograms(epgList, false);
                }
            } else {
                this.lookBackView.adapter.setPrograms(null, false);
            }
        }
    }
}
