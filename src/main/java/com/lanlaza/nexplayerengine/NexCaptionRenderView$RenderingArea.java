package com.lanlaza.nexplayerengine;

import android.graphics.Rect;

/**
 * Encapsulates rendering area attributes for the caption view.
 *
 */
public class NexCaptionRenderView$RenderingArea {
    /** A initially defined video bounds in the surface view. */
    Rect mVideo = null;
    /** A Caption View Bounds */
    Rect mView = null;
    /** A textual region specified in a caption stream. */
    Rect mText = null;
    /** An aspect ratio of the video. */
    float mRatio = 0;

    /**
     * All fields start as null, or zero for the ratio, until a caller fills them in.
     */
    NexCaptionRenderView$RenderingArea() {
    }
}
