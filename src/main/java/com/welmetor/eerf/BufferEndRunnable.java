/*
 * Posted to the UI thread on each buffering end; its run body is empty.
 */
package com.welmetor.eerf;

final class BufferEndRunnable implements Runnable {
    final DramaPlayerListener listener;
    BufferEndRunnable(DramaPlayerListener listener) {
        this.listener = listener;
    }

    public final void run() {
    }
}
