/*
 * Called by HttpTask when a request fails, so the request is retried.
 */
package com.npaw.youbora.youboralib.request;

public interface RetryCallback {
    void onRetry();
}
