/*
 * Holds caption style settings as public mutable fields. The defaults are white text on a black
 * background with a black edge and window, 255 for most opacities, and small ints for the indices
 * and flags. Nothing in this class checks ranges.
 */
package com.lanlaza.player.caption;

import com.lanlaza.nexplayerengine.NexClosedCaption;

public final class CaptionStyle {
    public int fontFamily;
    public int edgeType;
    public int underline;
    public int italic;
    public int foregroundIndex;
    public int backgroundIndex;
    public int edgeIndex;
    public int windowIndex;
    public int fontSizeIndex;
    public int blink;
    public int opacity;
    public int flash;
    public int offset;
    public int textOpacity;
    public NexClosedCaption.CaptionColor foregroundColor;
    public NexClosedCaption.CaptionColor backgroundColor;
    public NexClosedCaption.CaptionColor edgeColor;
    public int foregroundOpacity;
    public int backgroundOpacity;
    public NexClosedCaption.CaptionColor windowColor;
    public int windowOpacity;

    public CaptionStyle() {
        this.fontFamily = 1;
        this.edgeType = 0;
        this.underline = 0;
        this.italic = 0;
        this.foregroundIndex = 7;
        this.backgroundIndex = 1;
        this.edgeIndex = 7;
        this.windowIndex = 1;
        this.fontSizeIndex = 7;
        this.blink = 0;
        // opacity starts at 100, unlike the 255 defaults of the other opacity fields.
        this.opacity = 100;
        this.flash = 0;
        this.offset = 0;
        this.textOpacity = 255;
        this.foregroundColor = NexClosedCaption.CaptionColor.WHITE;
        this.backgroundColor = NexClosedCaption.CaptionColor.BLACK;
        this.edgeColor = NexClosedCaption.CaptionColor.BLACK;
        this.foregroundOpacity = 255;
        this.backgroundOpacity = 255;
        this.windowColor = NexClosedCaption.CaptionColor.BLACK;
        this.windowOpacity = 255;
    }
}
