/*
 * Fetches the programme list for the bound product's pid and eid and one date key; it runs as the
 * io-thread step of loadEpg's Rx chain.
 */
package com.hk.cydara.anywhere.view;

import com.cydara.v3.sdk.bps.epg.EpgRepository;

import rx.functions.Func1;

final class EpgRequestFunc implements Func1 {
    final LookBackView lookBackView;
    final String dateKey;

    EpgRequestFunc(LookBackView lookBackView, String dateKey) {
        this.lookBackView = lookBackView;
        this.dateKey = dateKey;
    }

    @Override
    public Object call(Object view) {
        // Channels whose mid is listed in epg_hk are queried with the fixed string "8"; all others
        // use the device's current whole-hour UTC offset, e.g. "1" for a one-hour offset.
        if (LookBackView.loadEpgFavourites() != null) {
            if (LookBackView.loadEpgFavourites().contains(this.lookBackView.product.mid)) {
                return EpgRepository.getEpgList(this.lookBackView.product.pid, this.lookBackView.product.eid, this.dateKey, "8");
            } else {
                return EpgRepository.getEpgList(this.lookBackView.product.pid, this.lookBackView.product.eid, this.dateKey, LookBackView.getTimeZoneOffsetHours() + "");
            }

        } else {
            return EpgRepository.getEpgList(this.lookBackView.product.pid, this.lookBackView.product.eid, this.dateKey, LookBackView.getTimeZoneOffsetHours() + "");
        }
    }
}
