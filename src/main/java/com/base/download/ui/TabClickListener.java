/*
 * Handles taps on the two tab labels. It moves the pager to the tapped tab's page without
 * animation, marks that label selected, and asks the page's fragment to reload: showMediaList for
 * page 0, refreshView for page 1.
 */
package com.base.download.ui;

import android.view.View;

import com.cydara.anywhere.otto.R;

final class TabClickListener implements View.OnClickListener {

	final DownloadActivity activity;

	TabClickListener(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_1:
			activity.viewPager.setCurrentItem(0, false);
			activity.tab1Text.setSelected(true);
			activity.tab2Text.setSelected(false);
			activity.cashFragment.showMediaList();
			break;
		case R.id.text_2:
			activity.viewPager.setCurrentItem(1, false);
			activity.tab1Text.setSelected(false);
			activity.tab2Text.setSelected(true);
			activity.recordFragment.refreshView();
			break;
		default:
			break;
		}
	}
}
