/*
 * Performs the network call for one HttpRequest off the main thread. It opens the URL given as the
 * first argument, applies the request's method and header options, and reads the whole body. The
 * body goes first to the request's listener and then to the global listener. A status outside
 * 200–399, or any exception, calls the request's retryHandler, and the task returns null.
 */
package com.npaw.youbora.youboralib.request;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

import com.npaw.youbora.youboralib.log.YouboraLog;

final class HttpTask extends AsyncTask<String, Void, String> {
    final HttpRequest request;

    HttpTask(HttpRequest request) {
        this.request = request;
    }

    @Override
    protected final String doInBackground(String... strArr) {
        String qRes = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strArr[0]);
            YouboraLog.verbose("XHR Req: " + url.toExternalForm());

            urlConnection = (HttpURLConnection) url.openConnection();
            // Only the connect timeout is set, at 30 seconds.
            urlConnection.setConnectTimeout(30000);
            if (this.request.options.containsKey("method")) {
                urlConnection.setRequestMethod(this.request.options.get("method").toString());
            }
            if (this.request.options.containsKey("requestHeaders")) {
                Object requestHeaders = this.request.options.get("requestHeaders");
                if (requestHeaders instanceof Map) {
                    // Header keys and values are cast to String. A non-String entry throws into
                    // the catch, so it is handled like a failed request and retried.
                    for (Map.Entry header : (Set<Map.Entry>) ((Map) requestHeaders).entrySet()) {
                        urlConnection.setRequestProperty((String) header.getKey(), (String) header.getValue());
                    }
                } else {
                    // A headers option that is not a Map also lands in the catch, so it causes a
                    // retry and no request is sent.
                    throw new IllegalStateException("requestHeaders contains an extraneous type value.");
                }
            }
            urlConnection.getRequestProperties();
            System.getProperty("http.agent");

            int resCode = urlConnection.getResponseCode();
            // Codes 300–399 count as success here and have their body read like a 200 response.
            if (resCode < 200 || resCode >= 400) {
                this.request.retryHandler.onRetry();
                return qRes;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuffer stringBuffer = new StringBuffer();
            // The flag is true until the first line is appended, so lines are joined with a
            // newline between them and none at the end. Lines a and b give a, newline, b.
            boolean jsonFound = true;
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                if (!jsonFound) {
                    stringBuffer.append('\n');
                }
                stringBuffer.append(line);
                jsonFound = false;
            }
            reader.close();
            qRes = stringBuffer.toString();
            // Listeners run on this background thread before the finally block disconnects, so
            // they can still read the connection's headers.
            if (this.request.listener != null) {
                this.request.listener.onResponse(qRes, urlConnection);
            }
            if (HttpRequest.globalListener != null) {
                HttpRequest.globalListener.onResponse(qRes, urlConnection);
            }
            return qRes;
        } catch (Exception e) {
            // The retry runs on this same background thread, so its sleep blocks this task before
            // the connection is disconnected.
            this.request.retryHandler.onRetry();
            YouboraLog.error(e);
            return qRes;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }
}
