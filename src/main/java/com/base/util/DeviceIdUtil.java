/*
 * Returns a device UUID that is computed once and then kept in shared preferences.
 */
package com.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public final class DeviceIdUtil {
    /**
     * A stored id is parsed and returned. Otherwise the UUID is name-based on the UTF-8 bytes of
     * the Android ID, or on those of the telephony device id when the Android ID equals the fixed
     * value checked here. The new UUID is committed synchronously before it is returned.
     */
    public static UUID getDeviceUuid(Context context) {
        SharedPreferences deviceStore = context.getSharedPreferences("device_id.xml", 0);
        String id = deviceStore.getString("device_id", null);
        if (id != null) {
            return UUID.fromString(id);
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        try {
            UUID deviceUuid;
            if (!"9774d56d682e549c".equals(androidId)) {
                deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
            } else {
                deviceUuid = UUID.nameUUIDFromBytes(((TelephonyManager) context.getSystemService("phone")).getDeviceId().getBytes("utf8"));
            }
            deviceStore.edit().putString("device_id", deviceUuid.toString()).commit();
            return deviceUuid;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
