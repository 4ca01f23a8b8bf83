package com.lanlaza.nexplayerengine;

/** A type of caption data.  */
public enum NexCaptionRenderView$RendererType {

    /** Unknown caption type. */
    _UNKNWON,

    /** EIA-608, Cea 608. */
    _CEA608,

    /** EIA-708, Cea 708. */
    _CEA708,

    /** TX3G, 3GPP-TimedText */
    _3GPP,

    /** time-text */
    _TTML,

    /** Web Video Text Track*/
    _WEBVTT,

    /** Internal or External caption type. */
    _EXTERNAL_SUBTITLE;

    /** Maps a caption track type id to its renderer type. */
    protected static NexCaptionRenderView$RendererType get(int trackType) {

        // Several ids map to one type, for example both 20 and 21 give _CEA608.
        switch (trackType) {
            case 5:
            case 37:
                return _TTML;

            case 48:
                return _WEBVTT;

            case 20:
            case 21:
                return _CEA608;

            case 17:
                    return _CEA708;
            case 32:
                return _3GPP;

            case 64:
            case 65:
            case 66:
                return _EXTERNAL_SUBTITLE;
        }
        // Any id not listed, such as 0, gives _UNKNWON.
        return _UNKNWON;
    }
}
