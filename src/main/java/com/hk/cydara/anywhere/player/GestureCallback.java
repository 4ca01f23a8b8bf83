/*
 * Receives what PlayerTouchHandler derives from touches: drags as fractions of view size for
 * brightness, volume and seeking, plus taps and gesture end.
 */
package com.hk.cydara.anywhere.player;

public interface GestureCallback {
    void adjustBrightness(float deltaFactor);
    void adjustVolume(float deltaFactor);
    void seekBy(float deltaFactor);
    void onSingleTap();
    void onDoubleTap();
    void onGestureEnd();
}
