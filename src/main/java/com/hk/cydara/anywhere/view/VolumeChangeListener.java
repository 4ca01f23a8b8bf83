/*
 * Callback for a new stream volume level.
 */
package com.hk.cydara.anywhere.view;

public interface VolumeChangeListener {
    void onVolumeChanged(int volume);
}
