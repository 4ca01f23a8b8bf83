/*
 * Runs 1 s after the first frame. It sets eventPending so it is not posted again, then calls
 * pollingAdVideo.
 */
package com.welmetor.eerf;

final class MarkPlayStartedTask implements Runnable {
    final DramaPlayerListener listener;

    MarkPlayStartedTask(DramaPlayerListener listener) {
        this.listener = listener;
    }

    public final void run() {
        listener.activity.eventPending = true;
        listener.activity.pollingAdVideo();
    }
}
