/*
 * Forwards fragment events to DownloadActivity: refresh recomputes the storage bar, and
 * onCashChanged stores the detail state and title, shows the title, and hides the top tab row when
 * a detail view opens.
 */
package com.base.download.ui;

import android.view.View;

final class CashCallback implements DownloadTabCallback {
	final DownloadActivity activity;

	CashCallback(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void refresh() {
		activity.updateStorageInfo();
	}

	@Override
	public final void onCashChanged(String title, boolean inDetail) {
		activity.inCashDetail = inDetail;
		activity.cashTitle = title;
		activity.titleText.setText(activity.cashTitle);
		// Leaving detail is not handled here; the back key and back button in DownloadActivity
		// show the top row again.
		if (inDetail) {
			activity.topLine.setVisibility(View.GONE);
		}
	}
}
