/*
 * Handles a tap on the date strip. It closes the popup if it is open and, for a newly chosen date,
 * highlights that date and reloads its programmes.
 */
package com.hk.cydara.anywhere.view;

import com.hk.cydara.anywhere.main.epg.OnDateSelectedListener;

final class EpgSelectListener implements OnDateSelectedListener {
    final LookBackView lookBackView;

    EpgSelectListener(LookBackView lookBackView) {
        this.lookBackView = lookBackView;
    }

    @Override
    public void onDateSelected(int position) {
        if (this.lookBackView.popupWindow.isShowing()) {
            this.lookBackView.popupWindow.dismiss();
        }

        // Tapping the current date again sends no request; without a bound product the highlight
        // moves but the list is not reloaded.
        if (this.lookBackView.epgIndex != position) {
            this.lookBackView.epgIndex = position;
            this.lookBackView.epgAdapter.setSelectedIndex(position);
            if (this.lookBackView.product != null) {
                this.lookBackView.loadEpg(position);
            }
        }
    }
}
