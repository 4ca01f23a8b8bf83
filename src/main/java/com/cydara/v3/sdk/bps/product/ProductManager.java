/*
 * Fetches product lists, details and detail URLs through ProductDataUtil, always passing a leading
 * 1L and the global language and area from Parameter. The single-page list and the detail lookups
 * save each non-null result in an ACache store and fall back to the stored copy when the remote
 * call returns null. The main-column lookup retries up to four times instead of caching. The two
 * "all" methods request pages of 30 until a short page arrives, then merge them into one bean.
 */
package com.cydara.v3.sdk.bps.product;

import com.base.util.SWToast;
import com.cydara.v3.sdk.parameter.Parameter;
import com.cydara.v3.sdk.util.ACache;

public class ProductManager {

    /**
     * 查询子栏目列表
     *
     * @param column    栏目ID
     * @param sub_column 子栏目ID
     * @param mtype     频道
     * @param sort  排序
     * @param year 年份
     * @param category 类型
     * @param catchup 是否重播
     * @param pageIndex 分页查询参数-页码
     * @param pageSize 分页查询参数-每页大小
     */
    public static ProductListBean getProductList(int column, int sub_column, int mtype, int sort, String year, String category, int catchup, int pageIndex, int pageSize) {
        // A null result counts as a failed request and triggers the cache fallback below.
        ProductListBean productListBean = ProductDataUtil.getProductList(1L, Parameter.lang, Parameter.area + "", column, sub_column, Parameter.dev, mtype, sort, year, category, catchup, pageIndex, pageSize);
        if (productListBean != null) {
            // The key is the method name followed by all nine arguments, joined with no separator,
            // so a call with the same arguments finds the stored page again; a later successful
            // fetch overwrites it.
            ACache.get(SWToast.getToast().getAppContext()).put("getProductList" + column + sub_column + mtype + sort + year + category + catchup + pageIndex + pageSize, productListBean);
        } else {
            // This can still be null when nothing was ever cached under this key.
            productListBean = (ProductListBean) ACache.get(SWToast.getToast().getAppContext()).getAsObject("getProductList" + column + sub_column + mtype + sort + year + category + catchup + pageIndex + pageSize);
        }
        return productListBean;
    }

    /**
     * 查询子栏目列表-循环获取所有分页
     *
     * @param column    栏目ID
     * @param sub_column 子栏目ID
     * @param mtype     频道
     * @param sort  排序
     * @param year 年份
     * @param category 类型
     * @param catchup 是否重播
     */
    public static ProductListBean getAllProductList(int column, int sub_column, int mtype, int sort, String year, String category, int catchup) {
        int pageIndex = 1;
        // A page holding exactly 30 items is taken as a sign that more may follow.
        int pageSize = 30;

        ProductListBean tempListBean = new ProductListBean();

        ProductListBean productListBean = ProductDataUtil.getProductList(1L, Parameter.lang, Parameter.area + "", column, sub_column, Parameter.dev, mtype, sort, year, category, catchup, pageIndex, pageSize);
        // If the first page is null or short, no further pages are requested and that first result
        // is returned unchanged, including its own totalcount.
        if (productListBean != null && productListBean.list.size() == pageSize) {
            tempListBean.list.addAll(productListBean.list);
            // The loop stops at the first null or short page. Pages of 30, 30 and 12 items mean
            // three requests, 72 items and a totalcount of 72. With exactly 60 items, the third
            // request returns an empty page and ends the loop. Unlike getProductList, these pages
            // are not cached.
            while (productListBean != null && productListBean.list != null && productListBean.list.size() == pageSize) {
                pageIndex++;
                productListBean = ProductDataUtil.getProductList(1L, Parameter.lang, Parameter.area + "", column, sub_column, Parameter.dev, mtype, sort, year, category, catchup, pageIndex, pageSize);
                if (productListBean != null && productListBean.list.size() > 0) {
                    tempListBean.list.addAll(productListBean.list);
                }
            }
            // totalcount is set to the number of items gathered here rather than any count carried
            // by the pages.
            tempListBean.totalcount = tempListBean.list.size();
        } else {
            tempListBean = productListBean;
        }
        return tempListBean;
    }

    /**
     * 查询主栏目列表，最多尝试4次
     *
     * @param column    栏目ID
     * @param sub_column 子栏目ID
     * @param mtype     频道
     * @param sort  排序
     * @param year 年份
     * @param category 类型
     * @param mid 所属频道
     * @param catchup 是否重播
     * @param pageIndex 分页查询参数-页码
     * @param pageSize 分页查询参数-每页大小
     */
    public static ProductListBean getList(int column, int sub_column, int mtype, int sort, String year, String category, String mid, int catchup, int pageIndex, int pageSize) {
        ProductListBean productListBean = null;
        // Makes up to four attempts (i = 1 to 4) and stops at the first non-null result. If all
        // four are null, null is returned; no cache is used.
        for(int i=1;i<5 && productListBean==null;i++) {
            productListBean = ProductDataUtil.getList(1L, Parameter.lang, Parameter.area + "", column, sub_column, Parameter.dev, mtype, sort, year, category, mid, catchup, pageIndex, pageSize);
        }
        return productListBean;
    }

    /**
     * 查询主栏目列表-循环获取所有分页
     *
     * @param column    栏目ID
     * @param sub_column 子栏目ID
     * @param mtype     频道
     * @param sort  排序
     * @param year 年份
     * @param category 类型
     * @param mid 所属频道
     * @param catchup 是否重播
     */
    public static ProductListBean getAllList(int column, int sub_column, int mtype, int sort, String year, String category, String mid, int catchup) {
        int pageIndex = 1;
        int pageSize = 30;

        ProductListBean tempListBean = new ProductListBean();

        // Each page goes through getList, so every page gets its own four attempts before a null
        // ends the paging with the items gathered so far.
        ProductListBean productListBean = getList(column, sub_column, mtype, sort, year, category, mid, catchup, pageIndex, pageSize);
        if (productListBean != null && productListBean.list.size() == pageSize) {
            tempListBean.list.addAll(productListBean.list);
            while (productListBean != null && productListBean.list != null && productListBean.list.size() == pageSize) {
                pageIndex++;
                productListBean = getList(column, sub_column, mtype, sort, year, category, mid, catchup, pageIndex, pageSize);
                if (productListBean != null && productListBean.list.size() > 0) {
                    tempListBean.list.addAll(productListBean.list);
                }
            }
            tempListBean.totalcount = tempListBean.list.size();
        } else {
            tempListBean = productListBean;
        }
        return tempListBean;
    }

    /**
     * 查询点播详情
     * @param product
     */
    public static ProductBean getDetail(ProductBean product) {
        ProductBean productBean = null;
        // The remote lookup needs both pid and mid; without them the code goes straight to the
        // cache fallback.
        if(product!=null && product.pid!=null && product.mid!=null) {
            // The last argument, -1, is the only difference from getSimpleDetail, which passes 0.
            productBean = ProductDataUtil.getDetail(1L, Parameter.lang, Parameter.area + "", product.pid+"", product.mid+"", -1);
        }
        if(productBean!=null) {
            // The result is cached under pid alone, the same key getSimpleDetail uses, so either
            // method can return a copy stored by the other.
            ACache.get(SWToast.getToast().getAppContext()).put("getDetail" + productBean.pid, productBean);
        }
        else {
            // The fallback needs only pid, and a null product yields null.
            if(product!=null && product.pid!=null) {
                productBean = (ProductBean) ACache.get(SWToast.getToast().getAppContext()).getAsObject("getDetail" + product.pid);
            }
        }
        return productBean;
    }

    public static ProductBean getSimpleDetail(ProductBean product) {
        ProductBean productBean = null;
        if(product!=null && product.pid!=null && product.mid!=null) {
            productBean = ProductDataUtil.getDetail(1L, Parameter.lang, Parameter.area + "", product.pid+"", product.mid+"", 0);
        }
        if(productBean!=null) {
            ACache.get(SWToast.getToast().getAppContext()).put("getDetail" + productBean.pid, productBean);
        }
        else {
            if(product!=null && product.pid!=null) {
                productBean = (ProductBean) ACache.get(SWToast.getToast().getAppContext()).getAsObject("getDetail" + product.pid);
            }
        }
        return productBean;
    }

    /*
    * 获取影片详情Url
    * */
    public static String getDetailUrl(ProductBean product) {
        String detailUrl = null;
        // Returns null when product, pid or mid is missing; unlike the detail lookups, nothing is
        // cached.
        if(product!=null && product.pid!=null && product.mid!=null) {
            detailUrl = ProductDataUtil.getDetailUrl(1L, Parameter.lang, Parameter.area + "", product.pid+"", product.mid+"");
        }
        return detailUrl;
    }
}
