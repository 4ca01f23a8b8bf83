/*
 * Closes the owning MainActivity when the back image is tapped.
 */
package com.syrozo.ui;

import android.view.View;

final class BackClickListener implements android.view.View.OnClickListener {

	final MainActivity activity;
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	BackClickListener(MainActivity activity) {
		this.activity = activity;
	}
}
