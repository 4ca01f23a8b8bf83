/*
 * Callback contract that receives a RichMediaEntry for each in-app event.
 */
package com.pushwoosh.inapp;

public interface InAppListener {
	void onEvent(RichMediaEntry entry);
}
