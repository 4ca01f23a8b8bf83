/*
 * Serializable category entry with id, language code, title and image, filled from server JSON by
 * CategoryDataUtil.
 */
package com.cydara.v3.sdk.bps.Category;

import java.io.Serializable;

public class CategoryBean implements Serializable{

	public CategoryBean() {

	}

	public CategoryBean(long id, int lang, String title) {
		this.id = id;
		this.lang = lang;
		this.title = title;
	}

	/**
	 * category id
	 */
	public long id;
	/**
	 * category language
	 */
	public int lang;
	/**
	 * category title
	 */
	public String title;

	public String image;

	/**
	 * CategoryDataUtil never sets this, so it stays 0 unless a caller assigns it.
	 */
	public int drawable;

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

}
