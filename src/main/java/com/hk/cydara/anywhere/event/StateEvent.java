/*
 * Carries a single int state, set by the constructor and left public for reading.
 */
package com.hk.cydara.anywhere.event;

public final class StateEvent {
	public int state;
	
	public StateEvent(int state) {
		this.state = state;
	}
}
