/*
 * Drives the player's top bar inside a given root view. The constructor hides the root, finds the
 * title, back, channel and menu views, and labels the channel and menu buttons. It routes all
 * three buttons to one click listener that forwards to the PlayerActionListener. The showChannel
 * flag sets whether the channel button is visible. Later calls set the title and toggle the menu
 * button, and showChannelButton re-registers the channel button through a cache of views by id.
 */
package com.hk.cydara.anywhere.main;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;

import java.util.HashMap;
import java.util.Map;

public final class PlayerOverlay {

	protected Context context = null;
	protected View rootView = null;
	/**
	 * Read by the click listener on every tap, so it must be non-null once the bar can be tapped.
	 */
	protected PlayerActionListener listener = null;

	public View.OnClickListener clickListener = new PlayerOverlayClickListener(this);

	protected AudioManager audioManager = null;

	protected int channelMode = 0;
	protected int playState = 0;
	protected boolean channelShown = false;
	private TextView titleView = null;
	private View backView = null;
	private TextView channelView = null;
	private TextView menuView = null;
	private boolean showChannel = true;

	protected Map<Integer, View> viewCache = new HashMap<Integer, View>();

	public PlayerOverlay(Context context, PlayerActionListener listener, View rootView, boolean showChannel) {
        this.context = context;
        this.listener = listener;
        this.showChannel = showChannel;
		this.rootView = rootView;
		// The bar starts hidden, and nothing in this class makes it visible.
		this.rootView.setVisibility(View.GONE);


		titleView = (TextView) this.rootView.findViewById(R.id.playerTitle);
		backView = this.rootView.findViewById(R.id.playerBack);
		channelView = (TextView) this.rootView.findViewById(R.id.playerChannel);
		menuView = (TextView) this.rootView.findViewById(R.id.playermeun);
		channelView.setText(this.context.getString(R.string.playerChannel));
		menuView.setText(this.context.getString(R.string.option));

		backView.setOnClickListener(clickListener);
		channelView.setOnClickListener(clickListener);
		menuView.setOnClickListener(clickListener);

		// When showChannel is false, the channel button is hidden but still has its click
		// listener.
		if (!this.showChannel) {
			channelView.setVisibility(View.GONE);
		}
		else {

			channelView.setVisibility(View.VISIBLE);
		}


	}

	public final void showChannelButton() {

		// The channel view is cached by id, so repeated calls search the view tree only once.
		View channel = viewCache.get(R.id.playerChannel);

		if (channel == null) {

			channel = rootView.findViewById(R.id.playerChannel);
			viewCache.put(R.id.playerChannel, channel);
		}

		channel.setTag(1);

		channel.setOnClickListener(clickListener);

		// channelShown is raised only while playState is 0 and is never cleared here.
		if (playState == 0) {

			channelShown = true;
		}
	}



	public final void setTitle(String title) {

		titleView.setText(title);
	}

	public final void setMenuVisible(boolean isMenuVisible) {
		// Null-safe, unlike setTitle, which needs titleView to have been found.
		if (menuView != null) {
			if (isMenuVisible) {
				menuView.setVisibility(View.VISIBLE);
			} else {
				menuView.setVisibility(View.GONE);
			}
		}
	}

}
