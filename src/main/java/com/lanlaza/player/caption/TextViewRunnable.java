/*
 * Sets the decoded plain-text caption on the given TextView from the handler's thread, passing a
 * null text through unchanged.
 */
package com.lanlaza.player.caption;

import android.widget.TextView;

final class TextViewRunnable implements Runnable {
    final CaptionRenderer renderer;
    final TextView textView;
    final String text;

    TextViewRunnable(CaptionRenderer renderer, TextView textview, String text) {
        this.renderer = renderer;
        this.textView = textview;
        this.text = text;
    }

    @Override
    public final void run() {
        this.textView.setText(this.text);
    }
}
