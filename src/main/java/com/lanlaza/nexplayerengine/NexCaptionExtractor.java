/*
 * Base for caption extractors, which turn a closed caption into a list of rendering attributes for
 * a set rendering area. The static helpers size fonts by splitting the area's height into 15
 * vertical cells and convert between pixel and cell-relative sizes.
 */
package com.lanlaza.nexplayerengine;

import android.graphics.Rect;

import java.util.ArrayList;

abstract class NexCaptionExtractor implements CaptionExtractorCommonInterface {
	static final String LOG_TAG = "NexCaptionExtractor";

	static final float DEFAULT_FONT_SIZE_DIP = 19.0f;
	static final float DEFAULT_HORIZONTAL_CELL = 32.0f;
	static final float DEFAULT_VERTICAL_CELL = 15.0f;
	private static final float FONT_SIZE_RATE_CELL = 0.85f;

	abstract ArrayList<NexCaptionRenderingAttribute> extract(NexClosedCaption aCaption);
	abstract void setRenderingArea(Rect aArea, float aHeightRate);

	static float getFontSize(Rect aArea){
		float fontSize = 0.0f;

		if (aArea != null) {
			// Example: a 300-pixel-tall area gives 300/15 = 20 per cell, times 0.85 = 17. A null
			// area returns 0.
			fontSize = (aArea.height()/DEFAULT_VERTICAL_CELL) * FONT_SIZE_RATE_CELL;
			NexLog.d(LOG_TAG, "get font size by default as a cell : " + fontSize);
		}

		return fontSize;
	}

	static float getRelativeFontSize(Rect aArea, float aFontSize){
		float relativeFontSize = 0.0f;

		if (aArea != null) {
			// Example: height 300 and font size 17 give 15/300 × 17 = 0.85, the inverse of
			// getFontSize.
			relativeFontSize = (DEFAULT_VERTICAL_CELL/aArea.height()) * aFontSize;
			NexLog.d(LOG_TAG, "get relative font size by default : " + relativeFontSize + " , fontSize : " + aFontSize);
		}

		return relativeFontSize;
	}
}
