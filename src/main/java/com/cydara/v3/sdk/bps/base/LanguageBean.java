/*
 * Serializable pair of a language id and its language string, both held as strings.
 */
package com.cydara.v3.sdk.bps.base;

import java.io.Serializable;

public class LanguageBean implements Serializable {
	public LanguageBean() {
	}

	public LanguageBean(String id, String lang) {
		this.id = id;
		this.lang = lang;
	}

	public String id;
	public String lang;
}
