/*
 * Holds one page of search results: the count and paging numbers from the response and the parsed
 * products, with the list starting empty.
 */
package com.cydara.v3.sdk.bps.search;

import com.cydara.v3.sdk.bps.product.ProductBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultBean implements Serializable {
    public int totalcount;
    public int pagenum;
    public int pagesize;
    public List<ProductBean> productBeanList = new ArrayList<ProductBean>();
}
