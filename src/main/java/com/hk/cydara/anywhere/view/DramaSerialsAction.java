/*
 * Main-thread consumer of the serial numbers from SerialsFunc. It loads them into the episode
 * adapter and scrolls the strip near the selected episode.
 */
package com.hk.cydara.anywhere.view;

import java.util.List;

import rx.functions.Action1;

final class DramaSerialsAction implements Action1 {
    final VodDetailView detailView;
    final DramaAdapter adapter;

    DramaSerialsAction(VodDetailView detailView, DramaAdapter dramaAdapter) {
        this.detailView = detailView;
        this.adapter = dramaAdapter;
    }

    public final void call(Object obj) {
        List<Integer> list = (List) obj;
        // A null list, emitted when the product has no vod_urls, leaves the strip untouched.
        if (list != null) {
            this.adapter.setData(list);
            // Example: selectedSerial 3 with 10 items scrolls to position 8. With 6 items, 6 is
            // not above 8, so it scrolls to 3.
            if (list.size() > this.detailView.selectedSerial + 5) {
                this.detailView.dramaRecycler.scrollToPosition(this.detailView.selectedSerial + 5);
            } else {
                this.detailView.dramaRecycler.scrollToPosition(this.detailView.selectedSerial);
            }
        }
    }
}
