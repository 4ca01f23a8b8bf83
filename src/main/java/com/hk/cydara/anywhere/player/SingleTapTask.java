/*
 * Posted with a delay by PlayerTouchHandler after a tap; unless a double tap removes it first, it
 * runs and forwards onSingleTap to the handler's callback.
 */
package com.hk.cydara.anywhere.player;

final class SingleTapTask implements Runnable {

    final PlayerTouchHandler outer;

    SingleTapTask(PlayerTouchHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.callback.onSingleTap();
    }
}
