/*
 * Runnable that creates the WebVTT renderer, stores it in mCaptionRendererForWebVTT on the render
 * view, and attaches it through attachCaptionView with match-parent layout and the captured type
 * and area. The WebVTT clear task acts only after this field is set, because it checks the field
 * for null.
 */
package com.lanlaza.nexplayerengine;

import android.widget.FrameLayout;

class NexCaptionRenderViewActivateWebVttTask implements Runnable {

	private final NexCaptionRenderView renderView;
    private final NexCaptionRenderView$RendererType type;
    private final NexCaptionRenderView$RenderingArea area;

    NexCaptionRenderViewActivateWebVttTask(NexCaptionRenderView view,
                                           NexCaptionRenderView$RendererType type, NexCaptionRenderView$RenderingArea area) {
		renderView = view;
        this.type = type;
        this.area = area;
	}

	@Override
	public void run() {
        NexLog.d("NexCaptionRenderView", "activate-mCaptionRendererForWebVTT");
        renderView.mCaptionRendererForWebVTT = new NexCaptionRendererForWebVTT(renderView.mContext);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        renderView.attachCaptionView(type, renderView.mCaptionRendererForWebVTT, area, layoutParams);
	}

}
