/*
 * Posted to the UI thread on each buffering start; running it does nothing, as run is empty.
 */
package com.welmetor.eerf;

final class BufferStartRunnable implements Runnable {
    final DramaPlayerListener listener;
    BufferStartRunnable(DramaPlayerListener listener) {
        this.listener = listener;
    }

    public final void run() {
    }
}
