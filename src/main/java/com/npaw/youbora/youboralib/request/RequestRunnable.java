/*
 * Runs on the main thread and starts an HttpTask on a new single-thread executor; the URL is built
 * only at that moment.
 */
package com.npaw.youbora.youboralib.request;

import java.util.concurrent.Executors;

final class RequestRunnable implements Runnable {
    final HttpRequest request;

    RequestRunnable(HttpRequest request) {
        this.request = request;
    }

    @Override
    public final void run() {
        new HttpTask(this.request).executeOnExecutor(Executors.newSingleThreadExecutor(), new String[]{this.request.getUrl()});
    }
}
