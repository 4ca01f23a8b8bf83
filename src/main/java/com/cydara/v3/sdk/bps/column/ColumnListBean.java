/*
 * Serializable holder for a column list; ColumnDataUtil fills its package-private list and
 * ColumnRepository caches the whole holder.
 */
package com.cydara.v3.sdk.bps.column;

import java.io.Serializable;
import java.util.List;

public class ColumnListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	List<ColumnBean> list;
	
	public ColumnListBean() {
		super();
	}
	
	public ColumnListBean(List<ColumnBean> list) {
		super();
		this.list = list;
	}
}
