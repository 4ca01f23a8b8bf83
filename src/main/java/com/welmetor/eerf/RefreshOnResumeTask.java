/*
 * Leaves full screen after playback ends. toggleFullScreen is called only when fullScreen is true,
 * so a windowed screen is left alone.
 */
package com.welmetor.eerf;

final class RefreshOnResumeTask implements Runnable {
    final DramaPlayerListener listener;
    RefreshOnResumeTask(DramaPlayerListener listener) {
        this.listener = listener;
    }

    public final void run() {
        if (listener.activity.fullScreen) {
            listener.activity.toggleFullScreen();
        }
    }
}
