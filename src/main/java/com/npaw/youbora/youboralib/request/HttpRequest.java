/*
 * Describes one HTTP call as a host, a path, query parameters and options, and builds its URL.
 * Options are merged per key from the caller's map and the static defaults. execute posts a
 * RequestRunnable to the main thread, and that runnable starts an HttpTask, which reads this
 * object's listener, options and retryHandler. The retry handler built in the constructor executes
 * this same object again, so parameters added with putParam appear in every later URL, retries
 * included.
 */
package com.npaw.youbora.youboralib.request;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.npaw.youbora.youboralib.log.YouboraLog;

public final class HttpRequest {
    /**
     * Fallback option values; the map is unmodifiable, so a put on it throws.
     */
    public static Map<String, Object> defaults;
    /**
     * When set, it receives each successful response, after the request's own listener.
     */
    static ResponseCallback globalListener = null;
    ResponseCallback listener;
    Map<String, Object> options;
    RetryCallback retryHandler;
    private String host;
    private Map<String, Object> params;
    private String path;

    static {
        Map<String, Object> map = new HashMap<>();
        map.put("method", "GET"); // Default method
        map.put("requestHeaders", new HashMap<>());
        map.put("maxRetries", 3);
        map.put("retryAfter", 5000);
        defaults = Collections.unmodifiableMap(map);
    }

    public HttpRequest(String host, String path, Map<String, Object> params) {
        this(host, path, params, null);
    }

    public HttpRequest(String host, String path, Map<String, Object> params, Map<String, Object> options) {
        try {
            if (options == null) {
                options = new HashMap<>();
            }
            this.options = new HashMap<>();
            // A caller value is used whenever its key is present, even if that value is null;
            // otherwise the default is used. Keys outside these four are dropped.
            this.options.put("method", options.containsKey("method") ? options.get("method") : defaults.get("method"));
            this.options.put("requestHeaders", options.containsKey("requestHeaders") ? options.get("requestHeaders") : defaults.get("requestHeaders"));
            this.options.put("maxRetries", options.containsKey("maxRetries") ? options.get("maxRetries") : defaults.get("maxRetries"));
            this.options.put("retryAfter", options.containsKey("retryAfter") ? options.get("retryAfter") : defaults.get("retryAfter"));

            // Copied into a new HashMap, so putParam never writes into the caller's map.
            this.params = params == null ? new HashMap<String, Object>() : new HashMap<>(params);
            this.host = host == null ? "" : host;
            this.path = path == null ? "" : path;

            // Both values must be Integer. Any other type throws ClassCastException, which is
            // caught and logged, and retryHandler is then left null.
            int maxRetries = (Integer) this.options.get("maxRetries");
            int retryAfter = (Integer) this.options.get("retryAfter");

            // This request is both the owner and the target of its retries.
            this.retryHandler = new RetryHandler(this, this, maxRetries, retryAfter);
        } catch (Exception e) {
            YouboraLog.error(e);
        }
    }

    private String buildQuery() {
        try {
            if (this.params != null) {
            if (!this.params.isEmpty()) {
                StringBuilder query = new StringBuilder();
                query.append("?");
                for (Map.Entry<String, Object> entry : this.params.entrySet()) {
                    // Entries with null values are skipped completely, key included.
                    if (entry.getValue() != null) {
                        query.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                        query.append("=");

                        // Nested maps are sent as JSON
                        Object val = entry.getValue();
                        if (val instanceof Map) {
                            val = new JSONObject((Map) val).toString();
                        } else {
                            val = val.toString();
                        }
                        query.append(URLEncoder.encode(val.toString(), "UTF-8"));
                        query.append("&");
                    }
                }

                // Drops the trailing ampersand, for example giving ?a=1&b=x+y for the params a=1
                // and b="x y"; pair order follows HashMap iteration. If every value was null, only
                // ? is left, and this returns an empty string.
                return query.substring(0, query.length() - 1);
                }
            }
        } catch (UnsupportedEncodingException e) {
            YouboraLog.error(e);
        }
        return "";
    }

    public final HttpRequest setRetryHandler(RetryCallback callback) {
        this.retryHandler = callback;
        return this;
    }

    public final HttpRequest setResponseListener(ResponseCallback listener) {
        this.listener = listener;
        return this;
    }

    public final HttpRequest putParam(String key, Object value) {
        this.params.put(key, value);
        return this;
    }

    public final String getUrl() {
        StringBuilder url = new StringBuilder();
        // The URL is plain concatenation, so the host must include the scheme and the path its
        // leading slash. For example, host H, path /data and params {a=1} give H/data?a=1.
        url.append(this.host).append(this.path).append(buildQuery());
        return url.toString();
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final void execute() {
        // The AsyncTask is started from the main looper. The network work itself runs on the
        // executor chosen in RequestRunnable.
        new Handler(Looper.getMainLooper()).post(new RequestRunnable(this));
    }

    public final Map<String, Object> getParams() {
        return this.params;
    }

    public final String getHost() {
        return this.host;
    }
}
