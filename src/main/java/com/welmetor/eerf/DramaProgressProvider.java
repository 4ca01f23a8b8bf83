/*
 * Reports content progress from DramaActivity's videoPlayer to the ad framework, which uses it to
 * decide when timed ad breaks start.
 */
package com.welmetor.eerf;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

final class DramaProgressProvider implements ContentProgressProvider {
    final AdRequestTask owner;

    DramaProgressProvider(AdRequestTask owner) {
        this.owner = owner;
    }

    @Override
    public final VideoProgressUpdate getContentProgress() {
        // Without a player or a positive duration, it reports VIDEO_TIME_NOT_READY instead of a
        // zero position that could be mistaken for the start of content.
        if (owner.activity.videoPlayer != null && owner.activity.videoPlayer.getDuration() > 0) {
            return new VideoProgressUpdate(owner.activity.videoPlayer.getCurrentPosition(), owner.activity.videoPlayer.getDuration());
        }
        return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    }
}
