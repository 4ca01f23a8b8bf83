/*
 * Player control events: start, stop, a progress position in milliseconds, volume changes, and
 * menu requests.
 */
package com.hk.cydara.anywhere.main;

public interface PlayerControlListener {

	abstract void onProgressChanged(int milliseconds);

	abstract void onStop();

	abstract void onVolumeChanged(int volume);

	abstract void onStart();

	abstract void onMenuRequested();

}
