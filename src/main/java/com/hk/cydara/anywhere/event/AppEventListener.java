package com.hk.cydara.anywhere.event;

/**
 * Listener for app events of a loading screen.
 */
public interface AppEventListener {
}
