/*
 * Runnable that decodes the raw bytes of one caption into a string and shows it in the external
 * subtitle text view. The charset is the view's mEncodingPreset when one is set and UTF-8
 * otherwise. Nothing happens when the text view is null.
 */
package com.lanlaza.nexplayerengine;

import java.io.UnsupportedEncodingException;

class NexCaptionRenderViewRenderSubtitleTask implements Runnable {

	private final NexCaptionRenderView renderView;
    private final NexClosedCaption textInfo;

    NexCaptionRenderViewRenderSubtitleTask(NexCaptionRenderView view, NexClosedCaption sync_text_info) {
		renderView = view;
		textInfo = sync_text_info;
	}

	@Override
	public void run() {
        if (renderView.mExternalSubtitleTextView != null)
        {
            String externalText;
            byte[] textData = textInfo.getTextData();

            // Null data still updates the view, with an empty string, so any earlier text is
            // cleared rather than left on screen.
            if(textData == null){
                externalText = "";
            }else{
                try {
                    // Fall back to UTF-8 when no encoding preset is set
                    String charset = "UTF-8";
                    if(null != renderView.mEncodingPreset){
                        charset = renderView.mEncodingPreset;
                    }
                    externalText = new String(textData, 0, textData.length, charset);

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    externalText = null;
                }
            }

            NexLog.d("NexCaptionRenderView", "renderSubtitle");
            renderView.mExternalSubtitleTextView.setText(externalText);
        }
	}
}
