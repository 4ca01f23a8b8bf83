/*
 * When the live fragment's content video completes, clears adPlaying and tells the ads loader, if
 * one exists, that the content has completed.
 */
package com.hk.cydara.anywhere.main.home;

import android.util.Log;

import com.hk.cydara.anywhere.main.ad.video.PlaybackCallback;

final class VideoCompletionListener implements PlaybackCallback {

    final LiveFragment owner;

    VideoCompletionListener(LiveFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onCompleted() {
        Log.i("jdoe", "onVideoCompleted: ");
        owner.adPlaying = false;
        if (owner.adsLoader != null) {
            owner.adsLoader.contentComplete();
        }
    }

}
