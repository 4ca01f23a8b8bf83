/*
 * Serializable pair of a lang number and a string value, set by constructor or directly.
 */
package com.cydara.v3.sdk.bps.product;

import java.io.Serializable;

public class TitleBean  implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public int lang;
	public String value;

	public TitleBean(){
		
	}
	
	public TitleBean(int lang,String value){
		this.lang = lang;
		this.value = value;
	}
}
