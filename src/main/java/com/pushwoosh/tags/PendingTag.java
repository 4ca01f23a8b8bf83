/*
 * Holds one tags JSON object with an optional completion callback, queued by TagsSender until its
 * batch is sent.
 */
package com.pushwoosh.tags;

import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;

import org.json.JSONObject;

public class PendingTag {
	private final JSONObject tags;
	private final Callback<Void, PushwooshException> callback;

	PendingTag(final JSONObject tags, final Callback<Void, PushwooshException> callback) {
		this.tags = tags;
		this.callback = callback;
	}

	public JSONObject getTags() {
		return tags;
	}

	public Callback<Void, PushwooshException> getCallback() {
		return callback;
	}
}
