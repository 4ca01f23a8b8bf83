/*
 * When playback ends, returns the media player to its idle state, reattaches the holder from
 * player.getHolder() as its display, and then calls onCompleted on each callback in
 * player.callbacks, in iteration order.
 */
package com.hk.cydara.anywhere.main.ad.video;

import android.media.MediaPlayer;

import java.util.Iterator;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final SampleVideoPlayer player;

    VideoCompletionListener(SampleVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.reset();
        mediaPlayer.setDisplay(player.getHolder());
        Iterator iterator = player.callbacks.iterator();
        while (iterator.hasNext()) {
            PlaybackCallback playbackCallback = (PlaybackCallback) iterator.next();
            playbackCallback.onCompleted();
        }
    }
}
