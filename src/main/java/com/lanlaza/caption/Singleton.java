/*
 * Lazily creates one shared instance, returned by a synchronized accessor.
 */
package com.lanlaza.caption;

public final class Singleton {
	private static Singleton instance = null;

	private Singleton() {

	}

	public static synchronized Singleton getInstance() {
		// Locking keeps concurrent first calls from creating two instances.
		if (instance == null)
			instance = new Singleton();
		return instance;
	}
}
