/*
 * Carries a position plus either a VOD URL bean or a product bean; each constructor sets only one
 * of them.
 */
package com.cydara.v3.sdk.events;

import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.VodUrlBean;

public class VodPlayEvent {

	public VodUrlBean vodUrlBean;
	public ProductBean productBean;
	public int currentPosition;

	/**
	 * Leaves productBean null, so only vodUrlBean and the position are set.
	 */
	public VodPlayEvent(int positon, VodUrlBean vodUrlBean) {
		super();
		this.vodUrlBean = vodUrlBean;
		this.currentPosition = positon;
	}

	/**
	 * Leaves vodUrlBean null, so only productBean and the position are set.
	 */
	public VodPlayEvent(int positon, ProductBean productBean) {
		super();
		this.productBean = productBean;
		this.currentPosition = positon;
	}

}
