/*
 * ResultBean with a total_count that stays 0 until it is assigned.
 */
package com.cydara.v3.sdk.sam;

import com.cydara.v3.sdk.util.ResultBean;

public class SearchEmailResultBean extends ResultBean {
	public int total_count = 0;

	public SearchEmailResultBean() {

	}

}
