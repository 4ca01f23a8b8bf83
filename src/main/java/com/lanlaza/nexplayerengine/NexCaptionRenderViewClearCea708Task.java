/*
 * Runnable that empties the EIA-708 caption view and redraws it, doing nothing when no EIA-708
 * renderer has been created yet.
 */
package com.lanlaza.nexplayerengine;

class NexCaptionRenderViewClearCea708Task implements Runnable {

	private final NexCaptionRenderView renderView;

    NexCaptionRenderViewClearCea708Task(NexCaptionRenderView view) {
		renderView = view;
	}

	@Override
	public void run() {
        if (renderView.mEIA708Renderer != null)
        {
            NexLog.d("NexCaptionRenderView", "clearCaptionString _CEA708");

            // The order is clear, then set the flag, then invalidate, so the repaint requested
            // last sees the emptied caption with the flag already set.
            renderView.mEIA708Renderer.clearCaptionString();
            renderView.mEIA708Renderer.setValidateUpdate(true);
            renderView.mEIA708Renderer.invalidate();
        }
	}
	
}
