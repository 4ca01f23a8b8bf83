/*
 * Holds either a ProductBean or a VodUrlBean with an int kind; each constructor sets one bean,
 * leaves the other null and stores kind exactly as passed.
 */
package com.cydara.v3.sdk.wrapper;

import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.VodUrlBean;

/**
 * Wrap Obj
 */
public final class ProductOrVodWrapper {
	
	public ProductOrVodWrapper(int kind,ProductBean productBean) {
		this.kind = kind;
		this.productBean = productBean;
	
	}
	public ProductOrVodWrapper(int kind,VodUrlBean vodUrlBean) {
		this.kind = kind;
		this.vodUrlBean = vodUrlBean;
	
	}
	
	public int kind;
	public ProductBean productBean;
	public VodUrlBean vodUrlBean;
	
}
