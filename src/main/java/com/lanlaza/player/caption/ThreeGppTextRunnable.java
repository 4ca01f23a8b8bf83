/*
 * Feeds a type 0x20 caption to the timed-text view and invalidates it on the handler's thread.
 * Like TimedTextRunnable, it does not null-check that view.
 */
package com.lanlaza.player.caption;

import com.lanlaza.nexplayerengine.NexClosedCaption;

final class ThreeGppTextRunnable implements Runnable {
    final CaptionRenderer renderer;
    final NexClosedCaption caption;

    ThreeGppTextRunnable(CaptionRenderer renderer, NexClosedCaption caption) {
        this.renderer = renderer;
        this.caption = caption;
    }

    @Override
    public final void run() {
        this.renderer.timedTextRenderer.setData(this.caption);
        this.renderer.timedTextRenderer.invalidate();
    }
}
