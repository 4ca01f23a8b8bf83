/*
 * Serializable holder for one tag's integer id and title, which default to 0 and an empty string;
 * toString prints both after the default object identity string.
 */
package com.jalnotor.sdk.tag;

import java.io.Serializable;

/**
 * @brief Tag Info
 */
public class TagBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id = 0;
	private String title = "";

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setTitle(String title){
		this.title = title;
	}
	
	public String getTitle(){
		return this.title;
	}

	@Override
	public String toString() {
		String ret = "[TagBean=" + super.toString();
		ret += "\n\tid=" + id;
		ret += "\n\ttitle=" + title;
		return ret + "]";
	}
}
