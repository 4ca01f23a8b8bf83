/*
 * Serializable bean for a quality entry, holding an integer id and a title that default to 0 and
 * an empty string; toString prints both after Object's identity string.
 */
package com.jalnotor.sdk.quality;

import java.io.Serializable;

public class QualityBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private int id = 0;
	private String title = "";
	
	public void setId(int id){
		this.id = id;
	}
	
	public int getId(){
		return this.id;
	}
	
	public void setTitle(String title){
		this.title = title;
	}
	
	public String getTitle(){
		return this.title;
	}
	
	public String toString(){
		String out = "[QualityBean=" + super.toString();
		out += "\n\tid=" + this.id;
		out += "\n\ttitle=" + this.title;
		out += "]";
		return out;
	}



}
