/*
 * Serializable news item holding a title and a URL; the two-argument constructor takes title
 * before url.
 */
package com.cydara.v3.sdk.bps.news;

import java.io.Serializable;

public class NewsBean implements Serializable {
	public String url;
	public String title;
	
	public NewsBean(){}
	
	public NewsBean(String title,String url){
		this.url = url;
		this.title = title;
	}
}
