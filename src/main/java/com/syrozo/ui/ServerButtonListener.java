/*
 * Opens ServerTestActivity when the server button is tapped, starting it through the context field
 * that MainActivity sets to itself in onCreate.
 */
package com.syrozo.ui;

import android.content.Intent;
import android.view.View;

import com.syrozo.server.ServerTestActivity;

final class ServerButtonListener implements android.view.View.OnClickListener {

    final MainActivity activity;

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, ServerTestActivity.class);
		activity.context.startActivity(intent);
	}

	ServerButtonListener(MainActivity activity) {
		this.activity = activity;
	}
}
