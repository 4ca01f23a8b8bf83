// Stand-in for the Youbora library's Options: the plugin's settings as a map of names to values
// (nested maps for groups such as "media"); get and getFromMap read them.
package com.npaw.youbora.youboralib.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class Options {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /** Copies the given settings over the current ones. */
    public void putAll(Map<String, Object> options) {
        if (options != null) {
            values.putAll(options);
        }
    }

    public Object get(String key) {
        return values.get(key);
    }

    public Object getFromMap(String mapKey, String key) {
        Object map = values.get(mapKey);
        return map instanceof Map ? ((Map<?, ?>) map).get(key) : null;
    }
}
