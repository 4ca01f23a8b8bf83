/*
 * Runnable that blanks the external subtitle text view by giving it an empty string. It does
 * nothing when that view has not been created.
 */
package com.lanlaza.nexplayerengine;

class NexCaptionRenderViewClearExternalSubtitleTask implements Runnable {

	private final NexCaptionRenderView renderView;

    NexCaptionRenderViewClearExternalSubtitleTask(NexCaptionRenderView view) {
		renderView = view;
	}

	@Override
	public void run() {
        if (renderView.mExternalSubtitleTextView != null)
        {
            NexLog.d("NexCaptionRenderView", "clearCaptionString _EXTERNAL_SUBTITLE");
            renderView.mExternalSubtitleTextView.setText("");
        }
	}
}
