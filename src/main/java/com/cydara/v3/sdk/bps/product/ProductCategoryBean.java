/*
 * Serializable triple of cmid, cid and a sort value, set through the constructor in that order or
 * field by field.
 */
package com.cydara.v3.sdk.bps.product;

import java.io.Serializable;

public class ProductCategoryBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int  cmid;
	
	public int cid;
	
	public int sort;
	
	public ProductCategoryBean(){
		
	}
	
	public ProductCategoryBean(int cmid,int cid,int sort){
		this.cmid = cmid;
		this.cid = cid;
		this.sort = sort;
	}
}
