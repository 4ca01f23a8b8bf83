/*
 * Reports content playback progress to the IMA ads SDK by reading position and duration from the
 * activity's adVideoPlayer, so ad timing can follow the main video.
 */
package com.hk.cydara.anywhere.main.player;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

final class ContentProgressAdapter2 implements ContentProgressProvider {
   final LivePlayerActivity activity;

   ContentProgressAdapter2(LivePlayerActivity activity) {
      this.activity = activity;
   }

   public final VideoProgressUpdate getContentProgress() {
      VideoProgressUpdate progress;
      // A duration of zero or less means no media is loaded yet, so the SDK gets the not-ready
      // marker instead of a zero-length timeline.
      if(this.activity.adVideoPlayer != null && this.activity.adVideoPlayer.getDuration() > 0) {
         progress = new VideoProgressUpdate(this.activity.adVideoPlayer.getCurrentPosition(), this.activity.adVideoPlayer.getDuration());
      } else {
         progress = VideoProgressUpdate.VIDEO_TIME_NOT_READY;
      }

      return progress;
   }
}
