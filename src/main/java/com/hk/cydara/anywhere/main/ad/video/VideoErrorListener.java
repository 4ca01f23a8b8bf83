/*
 * Swallows media player errors: returning true marks them handled, so MediaPlayer does not call
 * its completion listener afterwards.
 */
package com.hk.cydara.anywhere.main.ad.video;

import android.media.MediaPlayer;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final SampleVideoPlayer player;

    VideoErrorListener(SampleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return true;
    }
}
