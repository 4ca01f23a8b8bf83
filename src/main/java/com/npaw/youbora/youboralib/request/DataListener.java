/*
 * Receives each flushed request's parameters after a preloader is removed.
 */
package com.npaw.youbora.youboralib.request;

import java.util.Map;

public interface DataListener {
    void onDataReady(Map<String, Object> map);
}
