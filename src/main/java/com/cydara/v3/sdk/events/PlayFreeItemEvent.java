/*
 * Pairs a free-play item with an integer serial supplied by the caller.
 */
package com.cydara.v3.sdk.events;

import com.cydara.v3.sdk.bps.freeApi.FreePlayItemBean;

public class PlayFreeItemEvent {

	public FreePlayItemBean freePlayItemBean;
	/**
	 * The zero default is always overwritten, because the only constructor assigns it.
	 */
	public int currentSerial = 0;

	public PlayFreeItemEvent(FreePlayItemBean freePlayItemBean, int currentSerial) {
		super();
		this.freePlayItemBean = freePlayItemBean;
		this.currentSerial = currentSerial;
	}

}
