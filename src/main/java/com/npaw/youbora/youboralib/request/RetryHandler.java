/*
 * Retries a failed request. Each call sleeps retryDelay milliseconds on the calling thread and
 * then executes the target again, up to maxRetries times. Once the limit is reached, it logs,
 * resets its counter and stops.
 */
package com.npaw.youbora.youboralib.request;

import com.npaw.youbora.youboralib.log.YouboraLog;

final class RetryHandler implements RetryCallback {
    final HttpRequest request;
    private int retryCount;
    private int maxRetries;
    private HttpRequest retryTarget;
    private long retryDelay;

    public RetryHandler(HttpRequest owner, HttpRequest request, int maxRetries, long retryDelay) {
        this.request = owner;
        this.retryCount = 0;
        this.maxRetries = maxRetries;
        this.retryTarget = request;
        this.retryDelay = retryDelay;
    }

    @Override
    public final void onRetry() {
        try {
            if (this.retryCount < this.maxRetries) {
                this.retryCount++;
                YouboraLog.warn(String.format("Request failed. Retrying in %sms (%s of %s).", new Object[]{Long.valueOf(this.retryDelay), Integer.valueOf(this.retryCount), Integer.valueOf(this.maxRetries)}));
                // With the default options this means 3 retries, 5000 ms apart.
                Thread.sleep(this.retryDelay);
                this.retryTarget.execute();
                return;
            }
            YouboraLog.error("Aborting failed request. Max retries reached.");
            // Resetting the counter lets a later failure start a new round of maxRetries attempts.
            this.retryCount = 0;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
