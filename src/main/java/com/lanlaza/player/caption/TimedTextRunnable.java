/*
 * Feeds a caption of type 37 or 0x5 to the timed-text view and invalidates it. init must have
 * found that view, or run fails.
 */
package com.lanlaza.player.caption;

import com.lanlaza.nexplayerengine.NexClosedCaption;

final class TimedTextRunnable implements Runnable {
    final CaptionRenderer renderer;
    final NexClosedCaption caption;

    TimedTextRunnable(CaptionRenderer renderer, NexClosedCaption caption) {
        this.renderer = renderer;
        this.caption = caption;
    }

    @Override
    public final void run() {
        this.renderer.timedTextRenderer.setData(this.caption);
        this.renderer.timedTextRenderer.invalidate();
    }
}
