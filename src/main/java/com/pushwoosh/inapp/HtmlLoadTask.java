/*
 * Wraps a WebViewLoader.loadHtml call for one HTML string and WebView in a Runnable, deferring the
 * load until run is called.
 */
package com.pushwoosh.inapp;

import android.webkit.WebView;

final class HtmlLoadTask implements Runnable {
	private final String code;
	private final WebView view;

	private HtmlLoadTask(String code, WebView view) {
		this.code = code;
		this.view = view;
	}

	public static Runnable create(String code, WebView view) {
		return new HtmlLoadTask(code, view);
	}

	@Override
	public final void run() {
		WebViewLoader.loadHtml(code, view);
	}
}
