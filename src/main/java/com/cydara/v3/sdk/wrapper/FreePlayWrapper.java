/*
 * Pairs a FreePlayItemBean with a position; the only constructor sets both, replacing the default
 * 0.
 */
package com.cydara.v3.sdk.wrapper;

import com.cydara.v3.sdk.bps.freeApi.FreePlayItemBean;

public final class FreePlayWrapper {

	public FreePlayWrapper(FreePlayItemBean freePlayItem, int position) {
		this.freePlayItem = freePlayItem;
		this.position = position;
	}

	public FreePlayItemBean freePlayItem;
	public int position = 0;
	
}
