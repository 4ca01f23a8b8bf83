/*
 * Runnable that hands one caption to the timed-text renderer, requests a redraw, and then reports
 * the caption's textbox coordinates to the view's OnTextRegionChangedListener. It does nothing
 * when no timed-text renderer exists.
 */
package com.lanlaza.nexplayerengine;

class NexCaptionRenderViewRenderTimedTextTask implements Runnable {

	private final NexCaptionRenderView renderView;
    private final NexClosedCaption textInfo;

    NexCaptionRenderViewRenderTimedTextTask(NexCaptionRenderView view, NexClosedCaption sync_text_info) {
		renderView = view;
		textInfo = sync_text_info;
	}

	@Override
	public void run() {
        if (renderView.mCaptionRendererForTimedText != null)
        {
            NexLog.d("NexCaptionRenderView", "renderTimedText");
            renderView.mCaptionRendererForTimedText.setData(textInfo);
            renderView.mCaptionRendererForTimedText.invalidate();

            int[] coordinates = textInfo.getTextboxCoordinatesFor3GPPTT();

            // The listener is called only when the caption carries coordinates and a listener is
            // registered.
            if (coordinates != null)
            {
                if (renderView.mTextRegionChangedListener != null) {
                    renderView.mTextRegionChangedListener.OnTextRegionChanged(coordinates);
                }
            }

        }
	}
}
