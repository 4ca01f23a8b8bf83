/*
 * Serializable layout node that nests child LayoutBeans and CategoryBeans, forming a tree; both
 * lists start null.
 */
package com.cydara.v3.sdk.bps.base;

import com.cydara.v3.sdk.bps.Category.CategoryBean;

import java.io.Serializable;
import java.util.List;

public class LayoutBean implements Serializable {
	public int id;
	public int cmid;
	public int lang;
	public List< CategoryBean > 	categoryBeanList;
	public List< LayoutBean > 		layoutBeanList;
}
