/*
 * Serializable wrapper for the category list from CategoryDataUtil. The list may hold null entries
 * and is null after the no-argument constructor.
 */
package com.cydara.v3.sdk.bps.Category;

import java.io.Serializable;
import java.util.List;

public class CategoryListBean implements Serializable{

	public CategoryListBean() {
		
	}
	
	public CategoryListBean(List<CategoryBean> list) {
		this.list = list;
	}

	public List<CategoryBean> list;
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

}
