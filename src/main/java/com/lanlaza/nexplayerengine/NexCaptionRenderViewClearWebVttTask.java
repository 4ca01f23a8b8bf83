/*
 * Runnable that clears the WebVTT renderer and invalidates it so the emptied state is redrawn. It
 * does nothing while that renderer has not been created.
 */
package com.lanlaza.nexplayerengine;

class NexCaptionRenderViewClearWebVttTask implements Runnable {

	private final NexCaptionRenderView renderView;

    NexCaptionRenderViewClearWebVttTask(NexCaptionRenderView view) {
		renderView = view;
	}

	@Override
	public void run() {
        if (renderView.mCaptionRendererForWebVTT != null)
        {
            NexLog.d("NexCaptionRenderView", "clearCaptionString _WEBVTT");
            renderView.mCaptionRendererForWebVTT.clear();
            renderView.mCaptionRendererForWebVTT.invalidate();
        }
	}
}
