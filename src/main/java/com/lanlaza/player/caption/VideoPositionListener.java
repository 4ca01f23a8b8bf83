/*
 * Callback from render, which passes type 0 and coordinates that may be null.
 */
package com.lanlaza.player.caption;

public interface VideoPositionListener {
    void onVideoOutputPositionChange(int type, int[] coordinates);
}
