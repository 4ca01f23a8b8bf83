/*
 * Callbacks raised by the player overlay and the channel picker: back, menu and channel-list
 * requests, plus the chosen channel.
 */
package com.hk.cydara.anywhere.main;

import com.jalnotor.sdk.media.MediaBean;

public interface PlayerActionListener {

	abstract void onBack();

	abstract void onMenuRequested();

	void onChannelSelected(MediaBean item);

	void onChannelListRequested();

}
