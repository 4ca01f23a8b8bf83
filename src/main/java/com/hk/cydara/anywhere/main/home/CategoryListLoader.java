/*
 * Runs on an io thread inside VodFragment.loadCategories and turns a category id into the titles
 * shown in the category row. It fetches the list through CategoryDataUtil, caches a usable result
 * under "getCategoryList" plus the id, and falls back to that cache entry when the fetch yields
 * nothing. As a side effect it rebuilds owner.categories so that its positions line up with the
 * returned titles.
 */
package com.hk.cydara.anywhere.main.home;

import com.base.util.ToastUtil;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.Category.CategoryBean;
import com.cydara.v3.sdk.bps.Category.CategoryDataUtil;
import com.cydara.v3.sdk.bps.Category.CategoryListBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

// category list loader
final class CategoryListLoader implements Func1<Integer, List<String>> {
    final VodFragment owner;
    final int categoryId;

    CategoryListLoader(VodFragment owner, int categoryId) {
        this.owner = owner;
        this.categoryId = categoryId;
    }

    @Override
    public final List<String> call(Integer integer) {
        CategoryListBean bean = CategoryDataUtil.getCategoryList(ParameterManager.language, "" + ParameterManager.area, categoryId);

        List<CategoryBean> catList = null;
        if (bean == null || bean.list == null) {
            // Fall back to the cached list when the request gives nothing
            bean = (CategoryListBean) CacheManager.getInstance(ToastUtil.getInstance().getContext()).get("getCategoryList" + categoryId);
            if (bean != null && bean.list != null) {
                catList = bean.list;
            }
        } else {
            CacheManager.getInstance(ToastUtil.getInstance().getContext()).put("getCategoryList" + categoryId, bean);
            catList = bean.list;
        }
        // Only a non-empty list replaces the fragment's data; the null returned otherwise reaches
        // CategoryListConsumer, which then changes nothing.
        if (catList != null && catList.size() > 0) {
            owner.categories.clear();
            if (owner.isAdded()) {
                // The placeholder with id -1 at index 0 pairs with the search_result_all title
                // added to cmidData below, so title i and categories entry i refer to the same
                // category.
                owner.categories.add(new CategoryBean(-1L, ParameterManager.language, owner.getString(R.string.search_result_all)));
            }
            owner.categories.addAll(catList);

            List<String> cmidData = new ArrayList<>();

            if (owner.isAdded()) {
                cmidData.add(owner.getString(R.string.search_result_all));
            }
            for (CategoryBean categoryBean : catList) {
                cmidData.add(categoryBean.title);
            }
            return cmidData;
        } else {
            return null;
        }
    }
}
