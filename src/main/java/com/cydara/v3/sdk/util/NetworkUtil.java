/*
 * Reads this device's MAC address, IPv4 address and a coarse connection type, choosing the lookup
 * by the active network type that ConnectivityManager reports. MAC lookups fall back from
 * WifiManager or sysfs files under /sys/class/net to NetworkInterface enumeration. IP lookups use
 * WifiManager for Wi-Fi and interface enumeration for other types. Errors inside the file and
 * interface helpers are caught and printed, leaving null or an empty string as the result.
 */
package com.cydara.v3.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/**
 * <li>Title: NetworkUtil</li>
 */
@SuppressLint("NewApi")
public final class NetworkUtil {

	private static final Object lock = new Object();

	/**
	 * Tries the wlan0 sysfs file first through a cat process and keeps only the first output line,
	 * trimmed. If that gives nothing, it reads eth0's address file, upper-cases it and keeps the
	 * first 17 characters, the length of a six-byte address such as AA:BB:CC:DD:EE:FF (12 hex
	 * digits plus 5 colons). The result is an empty string when both fail.
	 */
	private static String readWlan0Mac() {
		String at = "";

		try {
			// Run Linux command
			String ver = "cat /sys/class/net/wlan0/address ";

			String cmd = ver;
			
			
			Process pp = Runtime.getRuntime().exec(cmd);
			InputStream ips = pp.getInputStream();
			InputStreamReader ipsr = new InputStreamReader(ips);
			LineNumberReader br = new LineNumberReader(ipsr);
			String line;
			while ((line = br.readLine()) != null) {
				at += line;
				break;
			}
			at = at.trim();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (null == at || "".equals(at)) {
			try {
				
				FileReader ipsr = new FileReader("/sys/class/net/eth0/address");
				String content = readFully(ipsr);
				ipsr.close();
				content = content.toUpperCase();
				// A file shorter than 17 characters makes substring throw; the catch then leaves
				// the empty result in place.
				at = content.substring(0, 17);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return at;
	}

	/**
	 * 获取mac地址
	 * @param context
	 * @return
	 */
	public static String getMac2(Context context) {
		// 获取当前Mac地址
		String mac = null;

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// With no active network the method returns null and tries no fallback.
		if (null != ni) {
			if (ni.isAvailable()) {
				if (ConnectivityManager.TYPE_WIFI == ni.getType()) {
					// From API 23 (Android 6.0) WifiManager no longer reports the hardware
					// address, so the sysfs file is read instead.
					if(android.os.Build.VERSION.SDK_INT >= 23){
						mac = readWlan0Mac();
					}else{
						WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
						WifiInfo wi = wm.getConnectionInfo();
						if(wi==null){
							mac = null;
						}else if(wi.getMacAddress()==null){
							mac = null;
						}else{
							mac = wi.getMacAddress();
						}
					}
				} else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
					// Mobile data returns here directly, so the wlan0 fallback and the log line
					// below are skipped.
					return getMacFromInterfaces();
				}
			}

			// Reached for an unavailable network, for ethernet or other types, and for empty Wi-Fi
			// results; the fallback gives upper-case colon-separated hex or an empty string.
			if (mac == null || mac.equals("")){
				mac = getWlan0MacFromInterfaces();
			}

			Log.i("NetWorkUtil", "getMac() mac=" + mac);
		}
		return mac;
	}
	
	/**
	 * Reads until read returns -1 and leaves the reader open; the caller closes it.
	 */
	private static String readFully(Reader ipsr) throws IOException{
		StringBuilder result = new StringBuilder();
        char[] buffer = new char[4096];
        while (true) {
            int count = ipsr.read(buffer);
            if (count < 0) {
                break;
            }
            result.append(buffer, 0, count);
        }
        return result.toString();
	}

	/**
	 * 网络可用返回 2 wifi可用返回1 不可用 返回0
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				int type = ni.getType();
				Log.i("NetWorkUtil", "NetStatusReceiver, type = " + type);
				// Only Wi-Fi gives 1; ethernet, mobile and every other type give 2, so the
				// separate cases change nothing.
				switch (type) {
				case ConnectivityManager.TYPE_ETHERNET:
					return 2;
				case ConnectivityManager.TYPE_WIFI:
					return 1;
				case ConnectivityManager.TYPE_MOBILE:
					return 2;
				default:
					return 2;
				}
			}
		}

		// 0 means there is no ConnectivityManager or no active network.
		return 0;
	}

	/**
	 * 遍历所有网络接口, 返回最后一个接口的mac地址(冒号分隔的小写十六进制)
	 */
	private static String getMacFromInterfaces() {
		// Each interface overwrites mac, so the last one enumerated decides the result, and an
		// interface without a hardware address resets it to empty. Null remains only when no
		// interface is visited.
		String mac = null;
		try {
			// 遍历所有的网络接口
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface nif = en.nextElement();
				if (nif != null) {
					byte[] macb = nif.getHardwareAddress();
					if ((macb != null) && (macb.length > 0)) {
						mac = "";
						for (int i = 0; i < macb.length; i++) {
							// Masking with 0xFF turns the signed byte into 0 to 255, and single
							// digits are padded, so the byte 0x0A becomes "0a".
							String str = Integer.toHexString(macb[i] & 0xFF);
							if (str.length() == 1)
								str = "0" + str;
							mac += str;
							if (i < macb.length - 1)
								mac += ":";
						}
					} else {
						mac = "";
					}
					Log.i("NetWorkUtil", "getIp3GMac, " + mac);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return mac;
	}

	/**
	 * 通过NetworkInterface获取,wlan0 wifi mac
	 * 
	 * @return wifi mac
	 */
	private static String getWlan0MacFromInterfaces() {
		try {
			// Only the interface named wlan0, compared ignoring case, is used; a missing interface
			// or any error gives an empty string.
			List<NetworkInterface> interfs = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfs) {
				if (intf.getName().equalsIgnoreCase("wlan0")) {
					// 获取网卡的物理(MAC)地址
					byte[] mac = intf.getHardwareAddress();
					if (mac == null)
						return "";

					StringBuilder buf = new StringBuilder();
					// Each byte is printed as two upper-case hex digits, so the bytes 0A 1B give
					// "0A:1B:" before the trailing colon is removed.
					for (byte aMac : mac)
						buf.append(String.format("%02X:", aMac)); // 每个字节按照大写的十六进制表示

					if (buf.length() > 0)
						buf.deleteCharAt(buf.length() - 1); // 去除最后一个":"

					return buf.toString(); // 返回MAC地址
				}
			}
		} catch (Exception ignored) {
		}

		return "";
	}

	public static String getIp(Context context) {
		// 获取当前IP地址
		String ip = null;

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// Ethernet scans eth0 and wlan0, Wi-Fi converts WifiManager's int address, and mobile
		// takes the first non-loopback IPv4 on any interface; other types or no network leave
		// null.
		if (null != ni) {
			if (ni.isAvailable()) {
				if (ConnectivityManager.TYPE_ETHERNET == ni.getType()) {
					try {
						ip = getEthernetOrWlanIp();
					} catch (Exception e) {
						ip = null;
						e.printStackTrace();
					}
				} else if (ConnectivityManager.TYPE_WIFI == ni.getType()) {
					WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
					WifiInfo wi = wm.getConnectionInfo();
					ip = intToIp(wi.getIpAddress());
				} else if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
					ip = getIpFromInterfaces();
				}
			}
		}
		Log.i("NetWorkUtil", "getIP() ip=" + ip);
		return ip;
	}

	private static String intToIp(int backIp) {
		String ipInt = String.format("%d.%d.%d.%d", (backIp & 0xff), (backIp >> 8 & 0xff), (backIp >> 16 & 0xff), (backIp >> 24 & 0xff));
		return ipInt;
	}
	
	/**
	 * Returns the first non-loopback IPv4 address in enumeration order and skips IPv6 addresses,
	 * so the result depends on the order of the interfaces.
	 */
	private static String getIpFromInterfaces() {
		String strIp = null;
		try {
			// 遍历所有的网络接口
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface nif = en.nextElement();
					// 在所有的接口下再遍历IP
					for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet.hasMoreElements();) {
						InetAddress ip = inet.nextElement();
						if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
							strIp = ip.getHostAddress().toString();
							return strIp;
						}
					}
			}
		} catch (Exception ex) {
			strIp = null;
			ex.printStackTrace();
		}
		return strIp;
	}

	/**
	 * 获取eth0或wlan0接口的IPv4地址
	 * 
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	private static String getEthernetOrWlanIp() {
		String strIp = null;
		try {
			// 遍历所有的网络接口
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface nif = en.nextElement();
				if (nif.getName().toLowerCase().equals("eth0") || nif.getName().toLowerCase().equals("wlan0".toLowerCase())) {
					// 在所有的接口下再遍历IP
					for (Enumeration<InetAddress> inet = nif.getInetAddresses(); inet.hasMoreElements();) {
						InetAddress ip = inet.nextElement();
						if (!ip.isLoopbackAddress() && ip instanceof Inet4Address) {
							strIp = ip.getHostAddress().toString();
							// The break ends only the address loop of the current interface, so
							// the scan goes on; when both eth0 and wlan0 have an IPv4 address, the
							// one enumerated later is returned.
							if (strIp != null && !strIp.equals(""))
								break;
						}
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return strIp;
	}

}
