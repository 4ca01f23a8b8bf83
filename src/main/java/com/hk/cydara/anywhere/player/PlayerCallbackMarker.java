/*
 * Empty interface; it declares no methods and only tags implementing types.
 */
package com.hk.cydara.anywhere.player;

public interface PlayerCallbackMarker {
}
