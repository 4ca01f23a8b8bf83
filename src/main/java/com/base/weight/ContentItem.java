/*
 * Holds one entry's image URL, caption text and optional description; each field stays null unless
 * a constructor sets it.
 */
package com.base.weight;

public class ContentItem {
	public String imgUrl 	= null;
	public String text 		= null;
	public String description = null;
	
	public ContentItem(){}
	public ContentItem(String text, String imgUrl){
		this.text 			= text;
		this.imgUrl 		= imgUrl;
	}
	public ContentItem(String text, String imgUrl, String description){
		this.text 			= text;
		this.imgUrl 		= imgUrl;
		this.description    = description;
	}
}
