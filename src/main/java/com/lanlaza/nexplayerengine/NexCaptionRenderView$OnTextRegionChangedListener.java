package com.lanlaza.nexplayerengine;

/**
 * Interface definition for a callback to be invoked upon getting textbox coordinates.
 */
interface NexCaptionRenderView$OnTextRegionChangedListener {

    /**
     * Called with the text region coordinates taken from TX3G caption data.
     *
     * @param coordinates Integer array containing the text region coordinates
     */
    public void OnTextRegionChanged(int[] coordinates);
}
