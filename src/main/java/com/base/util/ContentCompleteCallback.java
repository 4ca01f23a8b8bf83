/*
 * When content playback completes, tells the shared ads loader so it can play ads scheduled after
 * the content; nothing happens when there is no loader.
 */
package com.base.util;

import com.hk.cydara.anywhere.main.ad.video.PlaybackCallback;

final class ContentCompleteCallback implements PlaybackCallback {

    final VideoAdRunnable owner;

    ContentCompleteCallback(VideoAdRunnable adPlayerHolder) {
        owner = adPlayerHolder;
    }

    @Override
    public final void onCompleted() {
        if (owner.adLoadAction.owner.adsLoader != null) {
            owner.adLoadAction.owner.adsLoader.contentComplete();
        }
    }
}
