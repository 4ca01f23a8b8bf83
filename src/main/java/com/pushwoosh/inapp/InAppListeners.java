/*
 * Holds a shared static list of in-app listeners and passes each entry to every one in list order.
 */
package com.pushwoosh.inapp;

import java.util.ArrayList;

final class InAppListeners {
	private static ArrayList<InAppListener> listeners = new ArrayList<>();

	public static void notifyListeners(final RichMediaEntry entry) {
		for (InAppListener listener : listeners) {
			listener.onEvent(entry);
		}
	}
}
