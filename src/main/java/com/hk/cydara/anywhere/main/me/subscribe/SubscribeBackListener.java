/*
 * Click handler for the back control of SubscribeActivity; a click finishes that activity.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.view.View;

final class SubscribeBackListener implements View.OnClickListener {

	SubscribeBackListener(SubscribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final SubscribeActivity activity;
}
