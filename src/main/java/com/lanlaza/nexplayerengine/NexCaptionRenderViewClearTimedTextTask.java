/*
 * Runnable that clears the timed-text renderer and then invalidates it so the emptied state is
 * drawn. It does nothing while that renderer is null.
 */
package com.lanlaza.nexplayerengine;

class NexCaptionRenderViewClearTimedTextTask implements Runnable {

	private final NexCaptionRenderView renderView;

    NexCaptionRenderViewClearTimedTextTask(NexCaptionRenderView view) {
		renderView = view;
	}

	@Override
	public void run() {
        if (renderView.mCaptionRendererForTimedText != null)
        {
            NexLog.d("NexCaptionRenderView", "clearCaptionString _3GPP");
            renderView.mCaptionRendererForTimedText.clear();
            renderView.mCaptionRendererForTimedText.invalidate();
        }
	}
}
