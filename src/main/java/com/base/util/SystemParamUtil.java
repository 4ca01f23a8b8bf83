package com.base.util;

import android.util.Log;

/**
 * Reads system properties (android.os.SystemProperties, hidden, so through reflection).
 */
public class SystemParamUtil {

    /** Null when the property cannot be read; empty when it is not set. */
    public static String getSysProp(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            return (String) clazz.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            Log.e("SystemParamUtil", "getSysProp " + key + " " + e);
            return null;
        }
    }
}
