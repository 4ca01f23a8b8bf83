/*
 * Actions a live player host supplies; LiveControlView calls all but changeChannel.
 */
package com.hk.cydara.anywhere.main;

import com.jalnotor.sdk.media.MediaBean;

public interface LivePlayerControlCallBack {
	void showChannelList();
	void changeChannel(MediaBean bean);
	void playerExit();
	void showMeun();
}
