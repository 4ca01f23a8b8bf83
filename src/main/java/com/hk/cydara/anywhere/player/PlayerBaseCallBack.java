/*
 * Declares one callback, beforeStop, meant to run ahead of a stop.
 */
package com.hk.cydara.anywhere.player;

/**
 * Description：在停止前的回调。
 */

public interface PlayerBaseCallBack {

    void beforeStop();

}
