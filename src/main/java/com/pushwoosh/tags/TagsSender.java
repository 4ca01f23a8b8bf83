/*
 * Queues tag updates in a Batcher and sends each batch as one request whose tags are merged into a
 * single JSON object. notifyCallbacks then reports the outcome to every callback in the batch.
 */
package com.pushwoosh.tags;

import com.pushwoosh.exception.PushwooshException;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.internal.network.NetworkModule;
import com.pushwoosh.internal.utils.Batcher;
import com.pushwoosh.internal.utils.BatchProcessor;
import com.pushwoosh.internal.utils.JsonUtils;

import java.util.List;

import org.json.JSONObject;

public class TagsSender implements BatchProcessor<PendingTag> {

	private Batcher<PendingTag> batcher;

	public TagsSender() {
		batcher = new Batcher<>(this, 1000);
	}

	@Override
	public void sendBatch(List<PendingTag> batch) {
		// Tags from all pending entries merge into this one object, so one request covers the
		// whole batch.
		JSONObject accJson = new JSONObject();
		for (PendingTag tag : batch) {
			JsonUtils.mergeJson(tag.getTags(), accJson);
		}
		NetworkModule.getRequestManager().sendRequest(new SendTagsRequest(accJson), TagsResponseHandler.create(batch));
	}

	/**
	 * Null callbacks are skipped; on failure each callback gets the same exception and a shared
	 * failure flag is set to true.
	 */
	static void notifyCallbacks(List<PendingTag> batch, Result<Void, PushwooshException> result) {
		if (result.isSuccess()) {
			for (PendingTag pendingTag : batch) {
				if (pendingTag.getCallback() != null) {
					pendingTag.getCallback().process(Result.<Void, PushwooshException>fromData(null));
				}
			}
		} else {
			PushwooshCore.getInstance().tagsSendFailed().set(true);
			for (PendingTag pendingTag : batch) {
				if (pendingTag.getCallback() != null) {
					pendingTag.getCallback().process(Result.<Void, PushwooshException>fromException(result.getException()));
				}
			}
		}
	}

	public void enqueueTag(JSONObject tags, Callback<Void, PushwooshException> callback) {
		PendingTag tag = new PendingTag(tags, callback);
		batcher.add(tag);
	}
}
