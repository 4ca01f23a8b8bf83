/*
 * Receives a response body together with the connection it was read from.
 */
package com.npaw.youbora.youboralib.request;

import java.net.HttpURLConnection;

public interface ResponseCallback {
    void onResponse(String str, HttpURLConnection httpURLConnection);
}
