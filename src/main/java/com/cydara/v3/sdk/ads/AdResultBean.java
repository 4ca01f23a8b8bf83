/*
 * Adds an AdBean to the success flag, code and result inherited from ResultBean; the four-argument
 * constructor forwards those three to the parent.
 */
package com.cydara.v3.sdk.ads;

import com.cydara.v3.sdk.util.ResultBean;

public class AdResultBean extends ResultBean {

	public AdBean adBean;

	public AdResultBean() {
		super();
	}

	public AdResultBean(boolean success, int code,String result, AdBean adBean) {
		super(success, code,result);
		this.adBean = adBean;
	}

	@Override
	public String toString() {
		return "{" +
				"success: +" + success +
				" code = " + code +
				" result = " + result +
				"  ADBean = + " + adBean + "" +
				"}";
	}
}
