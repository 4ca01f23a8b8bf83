/*
 * Client for a collection service. It holds the host, the ping interval, and a code and sequence
 * that together form request keys; the answer to a /data request can replace all of these.
 * Requests from enqueueRequest wait in queues keyed by request key until the preloaders list is
 * empty. The list starts with FastData, which parseFastData removes after a valid answer, first
 * moving the nocode queue under the real key. flushPending then sets each request's code parameter
 * to its queue key, fills in the host and executes it.
 */
package com.npaw.youbora.youboralib.request;

import android.annotation.TargetApi;
import android.util.Log;

import com.npaw.youbora.youboralib.log.YouboraLog;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class NqsClient {
    private String baseUrl;
    private String code;
    /**
     * Replaced by the first character of the FastData code, and overwritten again on every
     * nextRequestKey call.
     */
    private char codePrefix = 'U';
    private String host;
    private DataListener listener;
    /**
     * ConcurrentHashMap, because parseFastData and removePreloader run on the HttpTask background
     * thread while enqueueRequest is called from the caller's thread.
     */
    private Map<String, Queue<HttpRequest>> pendingRequests;
    private int pingInterval;
    private final List<String> preloaders;
    private final boolean secure;
    /**
     * Starts at -1; nextRequestKey increments it before building the key, so the first key uses 0.
     */
    private int sequence = -1;

    public NqsClient(String host, boolean secure) {
        // Fallback host used when none is given; any scheme in the given host is stripped by
        // setHost.
        String finalHost = "collector.example";
        if (host != null) {
            finalHost = host;
        }
        setHost(finalHost);
        this.secure = secure;
        this.preloaders = new ArrayList<>();
        this.preloaders.add("FastData");
        this.pingInterval = 5;
        this.pendingRequests = new ConcurrentHashMap<>();
    }

    public final String nextRequestKey(boolean secure) {
        this.sequence++;
        // Picks one of two fixed prefix characters by secure, replacing any prefix set by
        // FastData.
        this.codePrefix = (char) (secure ? 76 : 86);
        return buildRequestKey();
    }

    public final void setListener(DataListener listener) {
        this.listener = listener;
    }

    public final void parseFastData(String string) {
        try {
            if (string == null || string.length() == 0) {
                YouboraLog.error("FastData empty response");
                return;
            }
            // The body's first seven characters and its last character are discarded before JSON
            // parsing. A body shorter than eight characters throws and ends in the catch below.
            JSONObject json = new JSONObject(string.substring(7, string.length() - 1));
            if (!json.has("q")) {
                YouboraLog.error("FastData response is wrong.");
            } else {
                json = json.getJSONObject("q");
                String host = "";
                String code = "";
                String pInterval = "";
                String bUrl = "";
                if (json.has("h")) {
                    host = json.getString("h");
                }
                if (json.has("c")) {
                    code = json.getString("c");
                }
                if (json.has("pt")) {
                    pInterval = json.getString("pt");
                }
                if (json.has("b")) {
                    bUrl = json.getString("b");
                }
                // All four fields must be non-empty; otherwise none of the client's state changes
                // and the response is logged as wrong.
                if (host.length() > 0 && code.length() > 0 && pInterval.length() > 0 && bUrl.length() > 0) {
                    // For c = U1234, the prefix becomes U and the code becomes 1234.
                    this.codePrefix = code.charAt(0);
                    this.code = code.substring(1);
                    setHost(host);
                    // A non-numeric pt throws at this point, after the prefix, the code and the
                    // host have already changed; the exception is caught and logged, and FastData
                    // stays in the preloaders list.
                    this.pingInterval = Integer.parseInt(pInterval);
                    this.baseUrl = bUrl;
                    YouboraLog.notice(String.format("FastData '%s' is ready.", new Object[]{code}));
                    Queue<HttpRequest> pending = this.pendingRequests.get("nocode");
                    if (pending != null && pending.size() > 0) {
                        // Requests queued before any code was known move under the real key, so
                        // flushPending sends them with that code.
                        this.pendingRequests.put(buildRequestKey(), pending);
                        this.pendingRequests.remove("nocode");
                    }
                    // Removing the last preloader triggers flushPending(true).
                    removePreloader("FastData");
                    return;
                }
                YouboraLog.error("FastData response is wrong.");
            }
        } catch (Exception e) {
            YouboraLog.error(e);
        }
    }

    public final void enqueueRequest(String service, Map<String, Object> data) {
        try {
            if (data == null) {
                data = new HashMap<>();
            }
            // The code entry is removed from the caller's own map, because flushPending sets code
            // from the queue key.
            data.remove("code");
            HttpRequest req = new HttpRequest("", service, data);
            // A queued request has no response listener, so only globalListener, if set, sees its
            // reply.
            req.setResponseListener((ResponseCallback) null);
            try {
                String key = buildRequestKey();
                if (!this.pendingRequests.containsKey(key)) {
                    this.pendingRequests.put(key, new ArrayDeque<HttpRequest>());
                }
                // The timemark records queue time, not the later send time.
                req.putParam("timemark", Long.valueOf(System.currentTimeMillis()));
                this.pendingRequests.get(key).add(req);
                // Sends nothing while any preloader remains.
                flushPending(false);
            } catch (Exception e) {
                Log.e("Communication", e.getMessage());
            }
        } catch (Exception e2) {
            Log.e("Communication", e2.getMessage());
        }
    }

    public final void sendDataRequest(Map<String, Object> data) {
        try {
            if (data == null) {
                data = new HashMap<>();
            }
            data.remove("code");
            Object outputFormat;
            // A caller's outputformat is kept; otherwise jsonp is used.
            if (!data.containsKey("outputformat")) {
                outputFormat = "jsonp";
            } else {
                outputFormat = data.get("outputformat");
            }
            data.put("outputformat", outputFormat);
            data.put("timemark", Long.valueOf(System.currentTimeMillis()));
            // data must contain system; without it this line throws, the error is logged and no
            // request is sent.
            Log.i("Request", "NQS /data " + data.get("system").toString());
            HttpRequest req = new HttpRequest(getHostUrl(), "/data", data);
            // The reply is routed to parseFastData through FastDataResponseHandler.
            req.setResponseListener(new FastDataResponseHandler(this));
            req.execute();
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
    }

    public final boolean hasPreloader(String name) {
        return this.preloaders != null && this.preloaders.contains(name);
    }

    public final void addPreloader(String name) {
        this.preloaders.add(name);
    }

    public final void removePreloader(String name) {
        try {
            if (this.preloaders.remove(name)) {
                flushPending(true);
                return;
            }
            // Removing a name that is not listed logs a warning and does not flush.
            Log.w("Communication", "Trying to remove unexistent preloader: " + String.valueOf(name));
        } catch (Exception e) {
            Log.e("Communication", e.getMessage());
        }
    }

    @TargetApi(9)
    private void flushPending(boolean fromPreloaderClass) {
        // Flushing happens only after every preloader is gone, and only when something is queued.
        if (this.preloaders.isEmpty() && !this.pendingRequests.isEmpty()) {
            for (Map.Entry<String, Queue<HttpRequest>> entry : this.pendingRequests.entrySet()) {
                for (HttpRequest req : entry.getValue()) {
                    // The code is the queue key, for example U1234_0 for the queue moved in
                    // parseFastData.
                    req.putParam("code", entry.getKey());
                    if (req.getHost() == null || req.getHost().isEmpty()) {
                        req.setHost(getHostUrl());
                    }
                    // The listener is told only about flushes triggered by removePreloader, not
                    // about flushes from enqueueRequest.
                    if (fromPreloaderClass && this.listener != null) {
                        this.listener.onDataReady(req.getParams());
                    }
                    req.execute();
                }
            }
            // All queues are dropped after sending; enqueueRequest recreates a queue on demand.
            this.pendingRequests.clear();
        }
    }

    private String buildRequestKey() {
        if (this.code == null) {
            return "nocode";
        }
        // With prefix U, code 1234 and sequence 2, the key is U1234_2; before any nextRequestKey
        // call the sequence part is -1.
        return String.valueOf(this.codePrefix) + this.code + "_" + this.sequence;
    }

    private String getHostUrl() {
        return buildUrl(this.host, this.secure);
    }

    private static String buildUrl(String host, boolean secure) {
        String str;
        StringBuilder stringBuilder = new StringBuilder();
        if (secure) {
            str = "https://";
        } else {
            str = "http://";
        }
        return stringBuilder.append(str).append(host).toString();
    }

    private void setHost(String host) {
        this.host = stripProtocol(host);
    }

    private static String stripProtocol(String host) {
        int index = host.indexOf("//");
        if (index >= 0) {
            host = host.substring(index + 2);
        }
        return host;
    }

    public final int getPingInterval() {
        return this.pingInterval;
    }
}
