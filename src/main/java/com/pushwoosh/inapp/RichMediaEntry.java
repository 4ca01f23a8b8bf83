/*
 * Pairs a rich-media item with its status for passing to in-app listeners.
 */
package com.pushwoosh.inapp;

class RichMediaEntry {
	private final RichMediaStatus status;
	private final RichMedia richMedia;

	public RichMediaEntry(final RichMediaStatus status, final RichMedia richMedia) {
		this.status = status;
		this.richMedia = richMedia;
	}
}
