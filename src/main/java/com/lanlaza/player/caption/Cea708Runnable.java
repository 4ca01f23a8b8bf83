/*
 * Feeds one EIA-708 caption's bytes, service number and length into the shared struct on the
 * handler's thread. It redraws the EIA-708 view only when SetSourceByteStream returns true and the
 * mode is 1. If the caption, the view or the struct is missing, it logs an error instead.
 */
package com.lanlaza.player.caption;

import android.util.Log;

import com.lanlaza.nexplayerengine.NexClosedCaption;

final class Cea708Runnable implements Runnable {
    final CaptionRenderer renderer;
    final NexClosedCaption caption;
    final int captionMode;

    Cea708Runnable(CaptionRenderer renderer, NexClosedCaption caption, int captionMode) {
        this.renderer = renderer;
        this.caption = caption;
        this.captionMode = captionMode;
    }

    @Override
    public final void run() {
        if(this.caption != null && this.renderer.eia708CaptionView != null && this.renderer.eia708Struct != null) {
            byte[] aTextData = this.caption.mCEA708Data;
            int captionServiceNO = this.caption.mCEA708ServiceNO;
            int dataLength = this.caption.mCEA708Len;
            // Reattaches the struct before each feed so the view reads the same struct the bytes
            // go into.
            this.renderer.eia708CaptionView.setEIA708CC(this.renderer.eia708Struct);
            if(this.renderer.eia708Struct.SetSourceByteStream(captionServiceNO, aTextData, dataLength)) {
                // Any other mode, or a false result, leaves the view without a redraw even though
                // the data already went into the struct.
                if(this.captionMode == 1) {
                    Log.d("CaptionRenderer", "CEA708:JAVA invalidate()");
                    this.renderer.eia708CaptionView.invalidate();
                    this.renderer.eia708CaptionView.setValidateUpdate(true);
                    return;
                }
            }

            return;
        }

        Log.e("CaptionRenderer", " Not able to render 708 captions due to missing information: "
                + "textInfo(): " + this.caption + "  mCEA708Renderer: "
                + this.renderer.eia708CaptionView + "  mEIA708CC: " + this.renderer.eia708Struct);
    }
}
