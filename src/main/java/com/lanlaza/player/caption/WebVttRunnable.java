/*
 * Feeds a WebVTT caption to the WebVTT view and invalidates it on the handler's thread. Unlike the
 * timed-text runnables it checks the view first, so without one the post does nothing.
 */
package com.lanlaza.player.caption;

import com.lanlaza.nexplayerengine.NexClosedCaption;

final class WebVttRunnable implements Runnable {
    final CaptionRenderer renderer;
    final NexClosedCaption caption;

    WebVttRunnable(CaptionRenderer renderer, NexClosedCaption caption) {
        this.renderer = renderer;
        this.caption = caption;
    }

    @Override
    public final void run() {
        if(this.renderer.webVttRenderer != null) {
            this.renderer.webVttRenderer.setData(this.caption);
            this.renderer.webVttRenderer.invalidate();
        }
    }
}
