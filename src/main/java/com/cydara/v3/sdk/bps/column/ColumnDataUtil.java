/*
 * Fetches column data from the BPS server and turns the JSON into ColumnBean objects. Each public
 * fetch builds a URL with bid=1 and the region. It adds lang, type and dev only when they are
 * above zero, logs the URL, and fetches it with HttpClientUtil. A successful result must be a JSON
 * array, and each element goes through parseColumn. A failed or null result is logged to
 * LogManager with code -1 and yields null. A JSONException is printed and also yields null,
 * without a LogManager entry.
 */
package com.cydara.v3.sdk.bps.column;

import android.util.Log;

import com.cydara.v3.sdk.bps.base.BaseDataUtil;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil;
import com.cydara.v3.sdk.oms.LogManager;
import com.cydara.v3.sdk.util.ResultBean;
import com.cydara.v3.sdk.util.HttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ColumnDataUtil {

	/**
	 * get column list by language,area, and type
	 * @param language
     * @param area
     * @param type
     * @return return columnListBean with the order .
	 */
	public static ColumnListBean getColumnList(int language, String area, int type, int dev) {  
		StringBuilder stringBuilder = new StringBuilder();
		// Example: language 0, type 3, dev 0 gives
		// ".../bps/column/get?bid=1&region=<area>&type=3".
		stringBuilder.append(BaseDataUtil.getBpsUrl()).append("/bps/column/get").append("?bid=").append(1).append("&region=").append(area);
		if(language > 0) stringBuilder.append("&lang=").append(language);
		if(type > 0) stringBuilder.append("&type=").append(type);
		if(dev > 0) stringBuilder.append("&dev=").append(dev);
		String url = stringBuilder.toString();
		Log.i("ColumnDataUtil", "getColumnList:" + url);
		ResultBean resultBean = HttpClientUtil.fetchResult(url);
		// Both a null ResultBean and one with success false take the fail branch.
		if (resultBean!=null&&resultBean.success) {
			try {
				JSONArray array = new JSONArray(resultBean.result);
				ColumnListBean bean = new ColumnListBean();
				List<ColumnBean> pList = new ArrayList<ColumnBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.optJSONObject(i);
					// Elements that are not objects are skipped, so the list can be shorter than
					// the array.
					if(jsonObject != null) pList.add(parseColumn(jsonObject));
				}
				// list is package-private, so only classes in this package can set or read it.
				bean.list = pList;
				LogManager.logApi("/bps/column/get", url, " successful!",200);
				return bean;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else{
			LogManager.logApi("/bps/column/get",url," fail!",-1);
		}
		return null;
	}
	
	/**
     * get sub column list by language, area  and columnId
     * @param language must
     * @param area must
     * @param column must
     * @return return columnListBean with the order.
     */
    public static ColumnListBean getSubColumnList(int language, String area, long column, int dev) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(BaseDataUtil.getBpsUrl()).append("/bps/column/sub")
        .append("?bid=").append(1)
        .append("&region=").append(area)
        .append("&column=").append(column);
        if (language > 0) urlBuilder.append("&lang=").append(language);
        if (dev > 0) urlBuilder.append("&dev=").append(dev);
        String url = urlBuilder.toString();
        Log.i("ColumnDataUtil", "getSubColumnList:" + url);
        ResultBean resultBean = HttpClientUtil.fetchResult(url);
        if (resultBean!=null&&resultBean.success) {
            try {
                JSONArray array = new JSONArray(resultBean.result);
                ColumnListBean bean = new ColumnListBean();
                List<ColumnBean> pList = new ArrayList<ColumnBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.optJSONObject(i);
                    // Parsed the same way as getColumnList, skipping elements that are not
                    // objects.
                    if(jsonObject != null) pList.add(parseColumn(jsonObject));
                }
                bean.list = pList;
                LogManager.logApi("/bps/column/sub",url," successful!",200);
                return bean;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            LogManager.logApi("/bps/column/sub",url," fail!",-1);
        }
        return null;
    }
    
    /**
     * get layout map 
     * @param language
     * @param area
     * @param dev
     * @return return the map,the key is element id, and the value is columnBean 
     */
    public static Map<Integer, ColumnBean> getLayoutMap(int language, String area, int dev) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(BaseDataUtil.getBpsUrl()).append("/bps/layout/map")
                .append("?bid=").append(1)
                .append("&region=").append(area);
        if (language > 0) urlBuilder.append("&lang=").append(language);
        if (dev > 0) urlBuilder.append("&dev=").append(dev);
        String url = urlBuilder.toString();
        Log.i("ColumnDataUtil", "getLayoutMap:" + url);
        ResultBean resultBean = HttpClientUtil.fetchResult(url);
        if (resultBean!=null&&resultBean.success) {
            try {
                // The layout response is also a JSON array, but here it becomes a map rather than
                // a list.
                JSONArray array = new JSONArray(resultBean.result);
                Map<Integer,ColumnBean> resultMap = new HashMap<Integer,ColumnBean>();
                for (int i = 0; i < array.length(); i++) {
                    // Every element must be an object. A non-object element makes optJSONObject
                    // return null, and the optInt call then throws a NullPointerException that the
                    // JSONException catch does not handle.
                    int id = array.optJSONObject(i).optInt("id");
                    // Elements with the same id overwrite each other, so the last one wins; a
                    // missing id maps to key 0.
                    resultMap.put(id, parseColumn(array.optJSONObject(i)));
                }
                LogManager.logApi("/bps/layout/map", url, " successful!",200);
                return resultMap;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            LogManager.logApi("/bps/layout/map", url, " fail!",-1);
        }
        return null;
    }
    
    
	/**
	 * @param jsonObject - the jsonObject which inherited from parent json,should be sure the jsonObject is available
	 * @return the objects
	 */
	public static ColumnBean parseColumn(JSONObject jsonObject) {
        // A null object yields null rather than an empty bean.
        if(jsonObject!=null){
            ColumnBean columnBean = new ColumnBean();
            columnBean.cmid = jsonObject.optInt("cmid");
            // The id is read with optInt, so only values that fit in an int come through, even
            // though the field is a long.
            columnBean.id = jsonObject.optInt("id");
            columnBean.type = jsonObject.optInt("type");
            // Missing fields default to 0 or false through the opt* getters.
            columnBean.sub = jsonObject.optBoolean("sub");
            
            /** need to put title into map data type to manager the multiple language*/ 
            JSONArray transArray = jsonObject.optJSONArray("title");
            // A title array replaces the default map with one entry per language. Otherwise the
            // plain title string goes under key 1, and an absent title stores an empty string
            // there.
            if (transArray!=null) {
                columnBean.title = new HashMap<Integer,String>();
                for (int i = 0; i < transArray.length(); i++) {
                	// A later entry with the same lang overwrites an earlier one. Values are
                	// XML-unescaped, so "&amp;" becomes "&".
                	columnBean.title.put(transArray.optJSONObject(i).optInt("lang"), org.apache.commons.lang3.StringEscapeUtils.unescapeXml(transArray.optJSONObject(i).optString("value")));
                }
            } else {
            	columnBean.setDefaultTitle(org.apache.commons.lang3.StringEscapeUtils.unescapeXml(jsonObject.optString("title")));
            }
            columnBean.lang = jsonObject.optInt("lang");
            // Every parsed column, whatever its type, is given the normal product show type.
            columnBean.show_type = ColumnBean.SHOW_TYPE_NORMAL_PRODUCT;
            
            /** sub columns */
            JSONArray subColumnArray = jsonObject.optJSONArray("subColumn");
            if (subColumnArray!=null) {
                List<ColumnBean> columnBeanList = new ArrayList<ColumnBean>();
                for (int i = 0; i < subColumnArray.length(); i++) {
                    // Each sub-column element must be an object; a null here throws on the
                    // optJSONArray call below.
                    JSONObject subColumnObject = subColumnArray.optJSONObject(i);
                    ColumnBean subColumnBean = new ColumnBean();
                    
                    JSONArray categoryArray = subColumnObject.optJSONArray("categorys");
                    if(categoryArray!=null){
                        subColumnBean.categoryBeanList = new ArrayList<CategoryBean>();
                        for (int j = 0; j < categoryArray.length(); j++) {
                            subColumnBean.categoryBeanList.add(CategoryBean.parseToBean(categoryArray.optJSONObject(j)));
                        }
                    }
                    
                    subColumnBean.cmid = subColumnObject.optInt("cmid");
                    subColumnBean.id = subColumnObject.optInt("id");
                    subColumnBean.show_type = ColumnBean.SHOW_TYPE_NORMAL_PRODUCT;
                    
                    JSONArray subTransArray = subColumnObject.optJSONArray("title");
                    // Without a title array the sub-column keeps its empty default map; no
                    // plain-string fallback is applied, so getTitle returns "".
                    if (subTransArray!=null) {
                        subColumnBean.title = new HashMap<Integer,String>();
                        for (int j = 0; j < subTransArray.length(); j++) {
                        	subColumnBean.title.put(subTransArray.optJSONObject(j).optInt("lang"), org.apache.commons.lang3.StringEscapeUtils.unescapeXml(subTransArray.optJSONObject(j).optString("value")));
                        }
                    }
                    
                    columnBeanList.add(subColumnBean);
                }
                columnBean.subColumnList = columnBeanList;
            }
            
            // Products come from "list" through ProductDataUtil.parseProduct; when the key is
            // absent productBeanLis stays null.
            JSONArray listArray = jsonObject.optJSONArray("list");
            if (listArray!=null) {
                List<ProductBean> productList = new ArrayList<ProductBean>();
                for (int i = 0; i < listArray.length(); i++) {
                    productList.add(ProductDataUtil.parseProduct(listArray.optJSONObject(i)));
                }
                columnBean.productBeanLis = productList;
            }
            
            
            return columnBean;
        }
        return null;
	}
	
}
