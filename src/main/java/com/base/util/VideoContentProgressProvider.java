/*
 * Reports content progress to the ads SDK from the shared video player, or not-ready when there is
 * no player or its duration is not yet positive.
 */
package com.base.util;

final class VideoContentProgressProvider implements com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider {

    final VideoAdRunnable owner;

    VideoContentProgressProvider(VideoAdRunnable adPlayerHolder) {
        owner = adPlayerHolder;
    }

    @Override
    public com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate getContentProgress() {
        // Example: a position of 5000 with a duration of 60000 is passed on as is, while a
        // duration of 0 yields VIDEO_TIME_NOT_READY.
        if (owner.adLoadAction.owner.videoPlayer != null && owner.adLoadAction.owner.videoPlayer.getDuration() > 0) {
            return new com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate(owner.adLoadAction.owner.videoPlayer.getCurrentPosition(),
                    owner.adLoadAction.owner.videoPlayer.getDuration());
        } else {
            return com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
    }
}
