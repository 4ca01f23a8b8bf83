/*
 * Reports the sample player's position and duration to IMA as content progress, both passed in the
 * milliseconds the player gives.
 */
package com.hk.cydara.anywhere.main.player;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

final class ContentProgressAdapter implements ContentProgressProvider {
    final AdRequestRunnable owner;

    ContentProgressAdapter(AdRequestRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final VideoProgressUpdate getContentProgress() {
        // A missing player or a duration of 0 or less reports VIDEO_TIME_NOT_READY instead of a
        // partial progress value.
        if (this.owner.activity.sampleVideoPlayer == null || this.owner.activity.sampleVideoPlayer.getDuration() <= 0) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        return new VideoProgressUpdate((long) this.owner.activity.sampleVideoPlayer.getCurrentPosition(), (long) this.owner.activity.sampleVideoPlayer.getDuration());
    }
}
