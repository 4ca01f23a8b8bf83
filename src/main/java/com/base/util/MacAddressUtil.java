/*
 * Finds a hardware address string for the device and caches it in the confignetMac preferences.
 * getMacAddress returns a cached value when one exists; otherwise it picks a source from the
 * active network type: the eth0 sysfs file for Ethernet, readWlanMac or WifiManager for Wi-Fi, and
 * getMobileMacAddress for mobile data. Non-mobile results are checked and cached, while invalid
 * ones are replaced by a fixed fallback string that is not stored, so a later call tries again.
 */
package com.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Enumeration;

@SuppressLint("NewApi")
public final class MacAddressUtil {
    private static final Object lock = new Object();

    /**
     * Reads the first line printed by a shell cat of the wlan0 sysfs address; if that is empty,
     * falls back to the first 17 characters of the eth0 file, uppercased. Any exception is printed
     * and the string found so far, possibly empty, is returned.
     */
    private static String readWlanMac() {
        String macAddressString = "";

        try {
            java.lang.Process p = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(p.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            // Stops at the first non-null line; a process with no output leaves the result empty.
            for (String line = ""; line != null; ) {
                line = input.readLine();
                if (line != null) {
                    macAddressString = line.trim();
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (macAddressString == null || "".equals(macAddressString)) {
            FileReader fstream = null;
            try {
                fstream = new FileReader("/sys/class/net/eth0/address");
                String macAddressStr = readAll(fstream);
                fstream.close();
                // If the eth0 text is shorter than 17 characters, substring throws, the catch
                // prints it and the empty string is returned.
                return macAddressStr.toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return macAddressString;
    }

    public static String getMacAddress(Context context) {
        SharedPreferences settingsData = context.getSharedPreferences("confignetMac", 0);
        String mac = settingsData.getString("mac", null);

        // A cached value skips every network query; only values that passed the checks below are
        // ever stored.
        if (mac == null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo mActiveNetInfo = null;
            mActiveNetInfo = connectivityManager.getActiveNetworkInfo();
            // With no active or available network, mac stays null and the fallback below is
            // returned.
            if (mActiveNetInfo == null || !mActiveNetInfo.isAvailable()) {
                // no network
            } else {
                // network
                int type = mActiveNetInfo.getType();
                if (ConnectivityManager.TYPE_ETHERNET == type) {
                    try {
                        FileReader ethReader = new FileReader("/sys/class/net/eth0/address");
                        mac = readAll(ethReader).trim().toUpperCase();
                        ethReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (ConnectivityManager.TYPE_WIFI == mActiveNetInfo.getType()) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        mac = readWlanMac();
                    } else {
                        WifiManager wifiManager = (WifiManager) context
                                .getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wi = wifiManager.getConnectionInfo();
                        if (null != wi && null != wi.getMacAddress()) {
                            mac = wi.getMacAddress();
                        }
                    }
                } else if (ConnectivityManager.TYPE_MOBILE == mActiveNetInfo.getType()) {
                    // The mobile result is returned as is, without the checks or caching, so it
                    // may be null or empty.
                    mac = getMobileMacAddress();
                    return mac;
                }
            }
            Log.i("NetWorkUtil", "getMac() mac=" + mac);
            // Checks in order: null, all zeros, length other than 17 (as in aa:bb:cc:dd:ee:ff), or
            // no colon; any match returns the fallback.
            if (mac == null) {
                return "a4:ba:76:df:70:97";
            } else if (mac != null && "00:00:00:00:00:00".equals(mac)) {
                return "a4:ba:76:df:70:97";
            } else if (mac != null && mac.length() != 17) {
                return "a4:ba:76:df:70:97";
            } else if (mac != null && !mac.contains(":")) {
                return "a4:ba:76:df:70:97";
            } else {
                // commit writes synchronously, so the cached value is saved before the method
                // returns.
                SharedPreferences.Editor editor = settingsData.edit();
                editor.putString("mac", mac);
                editor.commit();
            }
        }
        return mac;
    }

    /**
     * Reads all characters from the reader into a string.
     */
    private static String readAll(Reader reader) throws IOException {
        // Appends 4096-character chunks until read returns -1; the reader is not closed here, so
        // callers close it.
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        while (true) {
            int count = reader.read(buffer);
            if (count < 0) {
                break;
            }
            sb.append(buffer, 0, count);
        }
        return sb.toString();
    }

    /**
     * Builds the hardware address from the network interfaces; the last interface listed wins.
     */
    private static String getMobileMacAddress() {
        String mac = null;
        Enumeration<NetworkInterface> enumeration;
        try {
            enumeration = NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface next = enumeration.nextElement();
                if (next != null) {
                    // Each non-null interface resets mac to empty, so an interface without a
                    // hardware address listed last leaves an empty result.
                    byte[] byteMac = next.getHardwareAddress();
                    mac = "";
                    if (byteMac != null && byteMac.length > 0) {
                        for (int i = 0; i < byteMac.length; i++) {
                            // Masking with 0xFF turns a signed byte into 0 to 255, e.g. -1 becomes
                            // ff and 10 becomes a, padded to 0a; the result is lowercase with
                            // colons between bytes.
                            String hex = Integer.toHexString(byteMac[i] & 0xFF);
                            if (hex.length() == 1) {
                                hex = "0" + hex;
                            }
                            mac += hex;
                            if (i < byteMac.length - 1) {
                                mac += ":";
                            }
                        }
                    }
                    Log.i("NetWorkUtil", "getIp3GMac, " + mac);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }
}
