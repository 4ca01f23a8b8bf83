/*
 * Runnable that builds the EIA-608 caption renderer, stores it in the render view's
 * mCEA608Renderer field, and attaches it through attachCaptionView. It uses the type and area
 * captured at construction, with match-parent layout so the renderer fills its parent.
 */
package com.lanlaza.nexplayerengine;

import android.widget.FrameLayout;

class NexCaptionRenderViewActivateCea608Task implements Runnable {

	private final NexCaptionRenderView renderView;
    private final NexCaptionRenderView$RendererType type;
    private final NexCaptionRenderView$RenderingArea area;

    NexCaptionRenderViewActivateCea608Task(NexCaptionRenderView view,
                                           NexCaptionRenderView$RendererType type, NexCaptionRenderView$RenderingArea area) {
		renderView = view;
        this.type = type;
        this.area = area;
	}

	@Override
	public void run() {
        NexLog.d("NexCaptionRenderView", "activate-mCEA608Renderer");
        renderView.mCEA608Renderer = new NexCaptionRenderer(renderView.mContext, 10, 10);
        // The mode comes from the view's mRendererAttribute, which holds 1 unless setValue changed
        // it before this task runs, so the mode must be set before activation to take effect here.
        renderView.mCEA608Renderer.setMode(renderView.mRendererAttribute.mCEA608RenderMode);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        renderView.attachCaptionView(type, renderView.mCEA608Renderer, area, layoutParams);
    }

}
