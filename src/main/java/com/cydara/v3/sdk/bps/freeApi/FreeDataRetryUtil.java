/*
 * Wraps FreeDataUtil fetches in bounded retry loops that call the fetch again for as long as it
 * returns null. Filters get up to 10 tries and the other fetches up to 20. Each method returns the
 * first non-null list, or null once the tries run out. The tries run back to back with no delay.
 */
package com.cydara.v3.sdk.bps.freeApi;

import java.util.List;

public final class FreeDataRetryUtil {

    public static List<FilterBean> getFilterListWithRetry(int pos){
        List<FilterBean> list = null;
        int rety_count = 0;
        while(list == null && rety_count<10) {
            list = FreeDataUtil.getFilterList(pos);
            rety_count++;
        }
        return list;
    }

    public static List<CategoryBean> getCategoryListWithRetry(String pos) {
        List<CategoryBean> list = null;
        int rety_count = 0;
        while(list == null && rety_count<20) {
            list = FreeDataUtil.getCategoryList(pos);
            rety_count++;
        }
        return list;
    }

    /**
     * A null tagId returns null at once without any request. An empty list is non-null, so it
     * counts as success and ends the loop.
     */
    public static List<FreeItemBean> getPlayListByTagsWithRetry(String tagId,int pageIndex,int pageSize){
        if(tagId == null) {
            return null;
        }
        List<FreeItemBean> list = null;
        int rety_count = 0;
        while(list == null && rety_count<20) {
            list = FreeDataUtil.getPlayListByTags(tagId, pageIndex, pageSize);
            rety_count++;
        }
        return list;
    }

    public static List<FreeItemBean> getPlayListWithRetry(String categoryId){
        if(categoryId == null) {
            return null;
        }
        List<FreeItemBean> list = null;
        int rety_count = 0;
        while(list == null && rety_count<20) {
            list = FreeDataUtil.getPlayList(categoryId);
            rety_count++;
        }
        return list;
    }
}
