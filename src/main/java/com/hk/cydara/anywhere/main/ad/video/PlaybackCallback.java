package com.hk.cydara.anywhere.main.ad.video;

/**
 * Notified by VideoCompletionListener once a video reaches its end.
 */
public interface PlaybackCallback {

    /**
     * Called when the video has finished playback.
     */
    void onCompleted();
}
