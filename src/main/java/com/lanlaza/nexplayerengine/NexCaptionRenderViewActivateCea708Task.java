/*
 * Runnable that creates the EIA-708 caption view and a new NexEIA708Struct, stores both on the
 * render view, links them, and attaches the view through attachCaptionView with match-parent
 * layout. Each run replaces the stored renderer and struct with new instances.
 */
package com.lanlaza.nexplayerengine;

import android.widget.FrameLayout;

class NexCaptionRenderViewActivateCea708Task implements Runnable {

	private final NexCaptionRenderView renderView;
    private final NexCaptionRenderView$RendererType type;
    private final NexCaptionRenderView$RenderingArea area;

    NexCaptionRenderViewActivateCea708Task(NexCaptionRenderView view,
                                           NexCaptionRenderView$RendererType type, NexCaptionRenderView$RenderingArea area) {
		renderView = view;
        this.type = type;
        this.area = area;
	}

	@Override
    public void run() {
        NexLog.d("NexCaptionRenderView", "activate-mEIA708Renderer");
        renderView.mEIA708Renderer = new NexEIA708CaptionView(renderView.mContext);

        renderView.mEIA708CC = new NexEIA708Struct();
        // The struct is handed to the renderer before attaching, so the renderer works on the same
        // object that the render view holds in mEIA708CC.
        renderView.mEIA708Renderer.setEIA708CC(renderView.mEIA708CC);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        renderView.attachCaptionView(type, renderView.mEIA708Renderer, area, layoutParams);
	}
}
