/*
 * Wraps ProductDataUtil lookups with the area and defaultCounter read from ParameterManager, and
 * adds cache fallback and paging on top. The detail methods and getProductList store each non-null
 * result in CacheManager. When a fetch gives null, they return whatever was last stored under the
 * same key, so callers can get an earlier copy or null. getAllProductList and
 * getAllProductListByKeys request pages of 30 and keep going while pages come back full, merging
 * them into one bean. fetchProductListRetry repeats a single page request until it gets a result.
 */
package com.cydara.v3.sdk.bps.product;

import com.base.util.ToastUtil;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.cydara.v3.sdk.util.CacheManager;

public final class ProductDataUtil2 {

    /**
     * Returns null for a null pb. The fetch passes -1 as its last argument, where
     * getProductDetailDefault passes 0. A missing pid or mid skips the fetch, and if pid is
     * present the copy cached under "getDetail" plus pid is returned instead.
     */
    public static ProductBean getProductDetail(ProductBean pb) {
        if (pb == null) return null;
        ProductBean productBean = null;
        if (pb != null && pb.pid != null && pb.mid != null) {
            int language = ParameterManager.language;
            productBean = ProductDataUtil.getProductDetail("" + ParameterManager.area,
                    pb.pid + "", pb.mid + "", -1);
        }
        if (productBean != null) {
            CacheManager.getCache(ToastUtil.getInstance().getContext()).put("getDetail" + productBean.pid, productBean);
        } else if (pb.pid != null) {
            productBean = (ProductBean) CacheManager.getCache(ToastUtil.getInstance().getContext()).get("getDetail" + pb.pid);
        }
        return productBean;
    }

    /**
     * Builds one merged bean only when the first page is full; a first page shorter than 30, or
     * null, is returned as fetched, with the server's totalcount. tagId goes in the seventh
     * argument here with 0 in the third, and the last two arguments carry the page number and the
     * page size of 30.
     */
    public static ProductListBean getAllProductList(int catId, int tagId) {
        ProductListBean productListBean = new ProductListBean();
        int language = ParameterManager.language;
        ProductListBean tempProductListBean = ProductDataUtil.getProductTList("" + ParameterManager.area, catId, 0,
                ParameterManager.defaultCounter, null, null, tagId, 1, 30);
        if (tempProductListBean != null && tempProductListBean.list.size() == 30) {
            productListBean.list.addAll(tempProductListBean.list);
            int tempPageNo = 1;
            // Keep fetching while every page comes back full
            while (tempProductListBean != null && tempProductListBean.list != null && tempProductListBean.list.size() == 30) {
                // Example: pages of 30, 30 and 12 items give a merged list of 72, and the loop
                // ends after the third request because 12 is not 30. An empty or null page also
                // ends the loop and adds nothing.
                tempPageNo++;
                int pageLanguage = ParameterManager.language;
                tempProductListBean = ProductDataUtil.getProductTList("" + ParameterManager.area, catId, 0,
                        ParameterManager.defaultCounter, null, null, tagId, tempPageNo, 30);
                if (tempProductListBean != null && tempProductListBean.list.size() > 0) {
                    productListBean.list.addAll(tempProductListBean.list);
                }
            }
            // totalcount is set to the merged size rather than taken from any response.
            productListBean.totalcount = productListBean.list.size();
            return productListBean;
        }
        return tempProductListBean;

    }

    public static ProductListBean fetchProductListRetry(int catId, int tagId, int vcat,
                                                        int playable, String year, String gte, String lt, int v2key, int page, int pageSize) {
        ProductListBean productListBean = null;
        int counter = 0;
        // Up to four attempts until a result is returned
        while (productListBean == null && ++counter < 5) {
            int language = ParameterManager.language;
            productListBean = ProductDataUtil.getProductPage("" + ParameterManager.area, catId, tagId,
                    ParameterManager.defaultCounter, vcat, playable, year, gte, lt, v2key, page, pageSize);
        }
        return productListBean;
    }

    /**
     * Fetches one list and caches it under a key built from every filter argument, or reads that
     * key back when the fetch gives null. Example: catId 5, tagId 7, gte and lt null, vcat 0 and
     * playable 1 give the key getProductList5700nullnull001, so null bounds appear in the key as
     * the text null.
     */
    public static ProductListBean getProductList(int catId, int tagId, String gte, String lt, int vcat, int playable) {
        int language = ParameterManager.language;
        ProductListBean productListBean = ProductDataUtil.getProductTList("" + ParameterManager.area, catId, tagId,
                ParameterManager.defaultCounter, gte, lt,
                0, vcat, playable);
        if (productListBean != null) {
            CacheManager.getCache(ToastUtil.getInstance().getContext())
                    .put("getProductList" + catId + tagId + "00" + gte + lt + "0" + vcat + playable,
                            productListBean);
        } else {
            productListBean = (ProductListBean) CacheManager.getCache(ToastUtil.getInstance().getContext())
                    .get("getProductList" + catId + tagId + "00" + gte + lt + "0" + vcat + playable);
        }
        return productListBean;
    }

    /**
     * Uses the same merging as getAllProductList, but each page goes through fetchProductListRetry
     * with only year, gte and lt set. Every page therefore gets up to four tries, and a page still
     * null after them ends the loop.
     */
    public static ProductListBean getAllProductListByKeys(String year, String gte, String lt) {
        ProductListBean productListBean = new ProductListBean();
        ProductListBean tempProductListBean = fetchProductListRetry(0, 0, 0, 0, year, gte, lt, 0, 1, 30);
        if (tempProductListBean != null && tempProductListBean.list.size() == 30) {
            productListBean.list.addAll(tempProductListBean.list);
            int tempPageNo = 1;
            // Keep fetching while every page comes back full
            while (tempProductListBean != null && tempProductListBean.list != null && tempProductListBean.list.size() == 30) {
                tempPageNo++;
                tempProductListBean = fetchProductListRetry(0, 0, 0, 0, year, gte, lt, 0, tempPageNo, 30);
                if (tempProductListBean != null && tempProductListBean.list.size() > 0) {
                    productListBean.list.addAll(tempProductListBean.list);
                }
            }
            productListBean.totalcount = productListBean.list.size();
            return productListBean;
        }
        return tempProductListBean;
    }

    /**
     * Expects a non-null pb, because it reads pb.pid directly. It shares the getDetail cache key
     * with getProductDetail, so an entry stored by either call can be returned by the other.
     */
    public static ProductBean getProductDetailDefault(ProductBean pb) {
        ProductBean productBean = null;
        if (pb.pid != null && pb.mid != null) {
            int language = ParameterManager.language;
            productBean = ProductDataUtil.getProductDetail("" + ParameterManager.area,
                    pb.pid + "", pb.mid + "", 0);
        }
        if (productBean != null) {
            CacheManager.getCache(ToastUtil.getInstance().getContext()).put("getDetail" + productBean.pid, productBean);
        } else if (pb.pid != null) {
            productBean = (ProductBean) CacheManager.getCache(ToastUtil.getInstance().getContext()).get("getDetail" + pb.pid);
        }
        return productBean;
    }
}
