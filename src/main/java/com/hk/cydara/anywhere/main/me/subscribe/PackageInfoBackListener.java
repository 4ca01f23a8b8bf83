/*
 * Click handler for the back control of PackageInfoActivity; a click simply finishes that
 * activity.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.view.View;

final class PackageInfoBackListener implements View.OnClickListener {

	PackageInfoBackListener(PackageInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

	final PackageInfoActivity activity;
}
