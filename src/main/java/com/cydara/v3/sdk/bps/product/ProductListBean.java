/*
 * Serializable page of ProductBean results with total count, page number and page size. list
 * starts empty, so a page built with the no-argument constructor can be iterated without a null
 * check.
 */
package com.cydara.v3.sdk.bps.product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * total count
	 */
	public int totalcount;
	
	/**
	 * page number
	 */
	public int pagenum;
	
	/**
	 * page size
	 */
	public int pagesize;
	
	public int pay_goo_vod_tier;
	
	public List<ProductBean> list = new ArrayList<ProductBean>(); 
	
	public ProductListBean(){
		
	}
	
	/**
	 * pay_goo_vod_tier is not a parameter and stays 0; passing null for list replaces the empty
	 * default list.
	 */
	public ProductListBean(int totalcount,int pagenum,int pagesize,List<ProductBean> list){
		this.totalcount = totalcount;
		this.pagenum = pagenum;
		this.pagesize = pagesize;
		this.list = list;
	}
}
