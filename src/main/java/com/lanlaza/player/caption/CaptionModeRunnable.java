/*
 * CaptionRenderer.render posts this for caption types 0x14 and 0x15. On the handler's thread it
 * logs the mode, passes the caption to the basic renderer and invalidates that renderer so it
 * redraws.
 */
package com.lanlaza.player.caption;

import android.util.Log;

import com.lanlaza.nexplayerengine.NexClosedCaption;

final class CaptionModeRunnable implements Runnable {
    final CaptionRenderer renderer;
    final int captionMode;
    final NexClosedCaption caption;

    CaptionModeRunnable(CaptionRenderer renderer, int captionMode, NexClosedCaption caption) {
        this.renderer = renderer;
        this.captionMode = captionMode;
        this.caption = caption;
    }

    @Override
    public final void run() {
        Log.d("CaptionRenderer", " mCaptionMode " + this.captionMode);
        this.renderer.basicRenderer.SetData(this.caption);
        this.renderer.basicRenderer.invalidate();
    }
}
