/*
 * Named group of tag strings. Both the constructor and getTags share the list object itself, so
 * changes made through either reach this instance.
 */
package com.cydara.v3.sdk.bps.base;

import java.util.ArrayList;
import java.util.List;

public final class TagList {

	private String name;
	private List< String > tags = new ArrayList< String >();

	public TagList() {
	}

	public TagList(String name, List< String > tags) {
		this.name = name;
		this.tags = tags;
	}

	public final String getName() {
		return name;
	}

	public final List< String > getTags() {
		return tags;
	}
}
