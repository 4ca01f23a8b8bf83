/*
 * Handles /data responses: passes the body to NqsClient.parseFastData, which updates the client's
 * host, code and ping interval, then to a delegate if one is set.
 */
package com.npaw.youbora.youboralib.request;

import java.net.HttpURLConnection;

final class FastDataResponseHandler implements ResponseCallback {
    final ResponseCallback delegate = null;
    final NqsClient communication;

    FastDataResponseHandler(NqsClient communication2) {
        this.communication = communication2;
    }

    @Override
    public final void onResponse(String str, HttpURLConnection urlConnection) {
        // Runs on the HttpTask background thread. An empty body is logged and ignored by
        // parseFastData.
        this.communication.parseFastData(str);
        if (this.delegate != null) {
            this.delegate.onResponse(str, urlConnection);
        }
    }
}
