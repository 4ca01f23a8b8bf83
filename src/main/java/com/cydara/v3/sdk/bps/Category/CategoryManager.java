/*
 * Loads the category list for a cmid, preferring fresh data from CategoryDataUtil. A successful
 * fetch overwrites the cached copy, and a failed or list-less fetch falls back to that cache.
 */
package com.cydara.v3.sdk.bps.Category;

import com.base.util.SWToast;
import com.cydara.v3.sdk.parameter.Parameter;
import com.cydara.v3.sdk.util.CacheManager;

import java.util.List;

public class CategoryManager {
	
	public static List<CategoryBean> getCategoryList(int cmid) {

		CategoryListBean result = CategoryDataUtil.getCategoryList(Parameter.lang,Parameter.area+"",cmid);
		List<CategoryBean> categoryList=null;
		if (result != null&&result.list!=null) {
			// The cache key is "getCategoryList" plus the cmid, so each cmid keeps its own entry.
			CacheManager.get(SWToast.getToast().getAppContext()).put("getCategoryList" + cmid, result);
			categoryList = result.list;
		}else{
			CategoryListBean categoryListBean = (CategoryListBean)CacheManager.get(SWToast.getToast().getAppContext()).getAsObject("getCategoryList" + cmid);
			if (categoryListBean!= null&&categoryListBean.list!=null) {
				categoryList = categoryListBean.list;
			}
		}
		// This is null when neither the fetch nor the cache has a list.
		return categoryList;
	}
}
