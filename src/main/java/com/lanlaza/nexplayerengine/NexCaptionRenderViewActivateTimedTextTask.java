/*
 * Runnable that creates the timed-text renderer, stores it in the render view's
 * mCaptionRendererForTimedText field, and attaches it through attachCaptionView with match-parent
 * layout. Until this field is set, the timed-text render and clear tasks do nothing, because both
 * check the field for null first.
 */
package com.lanlaza.nexplayerengine;

import android.widget.FrameLayout;

class NexCaptionRenderViewActivateTimedTextTask implements Runnable {

	private final NexCaptionRenderView renderView;
    private final NexCaptionRenderView$RendererType type;
    private final NexCaptionRenderView$RenderingArea area;

    NexCaptionRenderViewActivateTimedTextTask(NexCaptionRenderView view,
                                           NexCaptionRenderView$RendererType type, NexCaptionRenderView$RenderingArea area) {
		renderView = view;
        this.type = type;
        this.area = area;
	}

	@Override
	public void run() {
        NexLog.d("NexCaptionRenderView", "activate-mCaptionRendererForTimedText");
        renderView.mCaptionRendererForTimedText = new NexCaptionRendererForTimedText(renderView.mContext);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        renderView.attachCaptionView(type, renderView.mCaptionRendererForTimedText, area, layoutParams);
	}

}
