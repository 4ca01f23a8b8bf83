/*
 * Reports content progress to IMA, read from LiveFragment's sampleVideoPlayer.
 */
package com.hk.cydara.anywhere.main.home;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

final class ImaProgressProvider implements ContentProgressProvider {
    final ImaAdRunnable owner;

    ImaProgressProvider(ImaAdRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final VideoProgressUpdate getContentProgress() {
        // Returns VIDEO_TIME_NOT_READY while the sample player is null or has no positive duration
        // yet.
        if (this.owner.owner.sampleVideoPlayer == null || this.owner.owner.sampleVideoPlayer.getDuration() <= 0) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        // Each progress query with a known duration also posts ProgressPauseRunnable to the UI
        // thread, which pauses the main player once the sample player has moved past position 0.
        this.owner.owner.getActivity().runOnUiThread(new ProgressPauseRunnable(this));
        return new VideoProgressUpdate(this.owner.owner.sampleVideoPlayer.getCurrentPosition(), this.owner.owner.sampleVideoPlayer.getDuration());
    }
}
