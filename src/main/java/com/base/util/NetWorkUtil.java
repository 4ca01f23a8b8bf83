/*
 * Static helpers that report an Android device's network identity and health: MAC address, IP
 * address, connection type and addressing mode, and whether streaming servers can be reached and
 * how fast they deliver data. Most lookups first ask ConnectivityManager for the active network
 * and branch on Ethernet, Wi-Fi or mobile. They then read sysfs files, WifiManager,
 * NetworkInterface, system properties or framework fields reached by reflection. getMac(Context)
 * stores the first valid MAC it finds in SharedPreferences, so later calls skip the hardware
 * lookup. The HTTP helpers share one pattern: percent-encode the URL path, send a GET with fixed
 * timeouts, stream the body, then release the stream and client in finally. checkCds chains
 * getM3u8Url twice and then checkSpeed to test a playlist from start to finish.
 */
package com.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.Log;

import com.jalnotor.sdk.param.Parameter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.util.InetAddressUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Every member is static and no instance is needed. The HTTP and socket helpers block the calling
 * thread until they get a response or hit their timeouts of 5 to 15 seconds.
 */
@SuppressLint("NewApi")
public class NetWorkUtil {
    private final static String TAG = "NetWorkUtil";
    /**
     * Monitor for getNetState; no other method in this class synchronizes on it.
     */
    private static final Object lock = new Object();
    /**
     * API level at or above which getMac(Context) reads the Wi-Fi MAC from sysfs through getMac()
     * instead of WifiManager.
     */
    public static final int Build_VERSION_SDK_INT_M = 23;

    /**
     * getNetMode starts from NETTYPE_NONE. getNetState returns the same numbers 0, 1 and 2 for
     * none, wlan0 and eth0, but as literals.
     */
    public static final int NETTYPE_NONE = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_ETH = 2;

    public static final int NETTYPE_CMWAP = 2;// 移动cmwap
    public static final int NETTYPE_CMNET = 3;// 移动cmnet

    /**
     * Returned by getNetMode for Wi-Fi, depending on the ipAssignment of the first configured
     * network that carries an address.
     */
    public static final int NETTYPE_WIFI_STATIC = 4;// 静态
    public static final int NETTYPE_WIFI_DHCP = 5;// 动态


    /**
     * 读取wlan0的mac, 失败时读取eth0的mac
     */
    private static String getMac() {
        // Starts as the empty string, so the eth0 fallback runs when nothing is read. If both
        // sources fail the method returns "", never null.
        String macSerial = "";
        // Runtime.exec runs this without a shell and splits it on spaces into cat and the path.
        // Only the first line of the output is kept.
        String macStr = "cat /sys/class/net/wlan0/address ";
        try {
            Process pp = Runtime.getRuntime().exec(macStr);
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            // Stops at the first non-null line. End of output without any line leaves macSerial
            // empty.
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim();
                    break;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Only the wlan0 text is kept exactly as read; the eth0 fallback below is uppercased.
        if (macSerial == null || "".equals(macSerial)) {
            try {
                // A MAC in xx:xx:xx:xx:xx:xx form is 17 characters, so substring(0, 17) drops
                // whatever follows, such as a newline. A file shorter than 17 characters makes
                // substring throw; the catch then leaves the empty string.
                macSerial = loadFileAsString("/sys/class/net/eth0/address")
                        .toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return macSerial;
    }

    /**
     * Reads with the platform default charset. Any exception, including a missing file, reaches
     * the caller; the callers here catch it and fall back.
     */
    public static String loadFileAsString(String fileName) throws Exception {
        FileReader reader = new FileReader(fileName);
        String text = loadReaderAsString(reader);
        reader.close();

        return text;
    }

    public static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        // read returns -1 at end of stream, which ends the loop. Text is gathered in chunks of up
        // to 4096 chars, so a short sysfs file usually takes one read plus the final -1.
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }

        return builder.toString();
    }

    /**
     * 通过WifiManager获取mac
     */
    private static String getMacWifiAddress(Context context) {
        String mac = "";
        WifiManager wifi = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Returns null when there is no connection info or no MAC. getMac(Context) then replaces
        // null with its fallback value.
        WifiInfo info = wifi.getConnectionInfo();
        if (info != null && info.getMacAddress() != null)
            mac = info.getMacAddress();
        else
            mac = null;
        return mac;
    }

    private static String getIp3GMac() {
        String mac = null;
        String strMacAddr = "";

        try {
            // Each interface overwrites mac, so the result is the string built for the last
            // interface enumerated. That is "" if that interface has no hardware address, and null
            // only when the enumeration is empty or throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                if (intf == null) {
                    continue;
                }

                byte[] tmp = intf.getHardwareAddress();
                strMacAddr = "";
                if (tmp != null && tmp.length > 0) {
                    for (int i = 0; i < tmp.length; i++) {
                        // & 0xFF turns the signed byte into 0..255, so a byte of -1 gives "ff" and
                        // not "ffffffff". Single digits are zero-padded, so bytes {0x0a, 0x0b}
                        // become "0a:0b".
                        String vv = Integer.toHexString(tmp[i] & 0xFF);
                        if (vv.length() == 1) {
                            vv = "0" + vv;
                        }
                        strMacAddr += vv;
                        if (i < tmp.length - 1) {
                            strMacAddr += ":";
                        }
                    }
                }

                mac = strMacAddr;
                Log.i(TAG, "getIp3GMac, " + mac);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mac;
    }

    /**
     * 获取Mac地址
     */
    public static String getMac(Context context) {
        // The "mac" entry in the private "confignetMac" preferences is written only below, and
        // only for a value that passed every check.
        SharedPreferences sp = context.getSharedPreferences("confignetMac",
                Context.MODE_PRIVATE);
        String mac = sp.getString("mac", null);
        // Only a cache miss does the hardware lookup; a cached value is returned as it is.
        if (mac == null) {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connManager.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable()) {
                if (ConnectivityManager.TYPE_ETHERNET == netInfo.getType()) {
                    try {
                        // Trimmed and uppercased, so a newline-terminated sysfs value still meets
                        // the 17-character check below.
                        mac = loadFileAsString("/sys/class/net/eth0/address").trim().toUpperCase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (ConnectivityManager.TYPE_WIFI == netInfo.getType()) {
                    if (Build.VERSION.SDK_INT >= Build_VERSION_SDK_INT_M) {
                        mac = getMac();
                    } else {
                        mac = getMacWifiAddress(context);
                    }
                } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // The mobile branch returns at once, so its value skips the checks, the
                    // fallback and the cache. It can be null or "".
                    mac = getIp3GMac();
                    return mac;
                }
            }
            Log.i(TAG, "getMac() mac=" + mac);
            // A value is cached only if it is non-null, not all zeros, exactly 17 characters long
            // and contains a colon. Otherwise the fixed fallback is returned and not stored, so
            // the next call looks again. For example, "00-11-22-33-44-55" is 17 characters but has
            // no colon, so it is replaced.
            if (mac == null) {
                mac = "a4:ba:76:df:70:97";
            } else if (mac != null && "00:00:00:00:00:00".equals(mac)) {
                mac = "a4:ba:76:df:70:97";
            } else if (mac != null && mac.length() != 17) {
                mac = "a4:ba:76:df:70:97";
            } else if (mac != null && !mac.contains(":")) {
                mac = "a4:ba:76:df:70:97";
            } else {
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("mac", mac);
                // commit writes synchronously, so this call waits until the preference file is
                // stored.
                edit.commit();
            }
        }
        return mac;
    }

    /**
     * 获取网络模式
     */
    public static int getNetMode(Context context) {
        // Possible results: -1 means no active network; 0 means the network is not available or of
        // another type. 1 or 2 mean Ethernet with DHCP or another mode; 4 or 5 mean Wi-Fi static
        // or DHCP; 7 means mobile.
        int netMode = NETTYPE_NONE;
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();

        if (netInfo == null) {
            netMode = -1;
        } else if (netInfo.isAvailable()) {
            if (ConnectivityManager.TYPE_ETHERNET == netInfo.getType()) {
                // get eth static or dhcp
                netMode = 1;
                // The value 1 stays when there is no "ethernet" service or the reflective call
                // throws.
                try {
                    // Looks up a service named "ethernet" and calls its getEthernetMode() by
                    // reflection. Any mode other than "dhcp", including null, gives 2.
                    Object ethernetManager = context
                            .getSystemService("ethernet");
                    if (ethernetManager != null) {
                        Class<?> ethernetManagerClass = ethernetManager
                                .getClass();
                        Method method;

                        method = ethernetManagerClass
                                .getMethod("getEthernetMode");
                        String mode = (String) method.invoke(ethernetManager);
                        if (mode != null && mode.equals("dhcp")) {
                            netMode = 1;
                        } else {
                            netMode = 2;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ConnectivityManager.TYPE_WIFI == netInfo.getType()) {
                //get wifi static or dhcp
                netMode = NETTYPE_WIFI_STATIC;
                // Starts at NETTYPE_WIFI_STATIC, which stays when no configuration exists or none
                // carries an address.
                WifiManager wifiManager = (WifiManager) context
                        .getSystemService(Context.WIFI_SERVICE);
                List<WifiConfiguration> existingConfigs = wifiManager
                        .getConfiguredNetworks();
                // A null or empty list skips the scan.
                if (existingConfigs != null && existingConfigs.size() != 0) {
                    try {
                        for (WifiConfiguration existingConfig : existingConfigs) {
                            // Reads the public field linkProperties by reflection and cuts its
                            // toString() text from "LinkAddresses:" up to "Routes:". If either
                            // marker is missing, indexOf gives -1 and substring throws. The catch
                            // then ends the whole scan, keeping the mode found so far.
                            String str = existingConfig.getClass()
                                    .getField("linkProperties").get(existingConfig)
                                    .toString();
                            str = str.substring(str.indexOf("LinkAddresses:"),
                                    str.indexOf("Routes:"));
                            // 只看带有地址的配置
                            if ((str.indexOf("[") + 10) < str.indexOf("]")) {

                                // The bracket test above needs at least ten characters between "["
                                // and "]", so an empty "[]" is skipped. The first configuration
                                // that passes decides the result: an ipAssignment text containing
                                // STATIC gives 4, anything else gives 5. The break stops the scan
                                // there.
                                Object ipAssignment = existingConfig.getClass()
                                        .getField("ipAssignment")
                                        .get(existingConfig);
                                if (ipAssignment.toString().contains("STATIC"))
                                    netMode = NETTYPE_WIFI_STATIC;
                                else
                                    netMode = NETTYPE_WIFI_DHCP;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile data is reported as 7.
                netMode = 7;
            }
        }

        Log.i(TAG, "UtilNetWork getNetMode() netMode=" + netMode);
        return netMode;
    }

    /**
     * 获取网络状态
     */
    public static int getNetState() {
        // Decides from the system properties rather than from ConnectivityManager. wlan0 is
        // checked first, so when both properties read "ok" in any letter case the result is 1.
        String wlan = SystemParamUtil.getSysProp("dhcp.wlan0.result");
        String eth = SystemParamUtil.getSysProp("dhcp.eth0.result");
        int mNetState = 0;
        Log.i(TAG, "getNetState() wlan=" + wlan + " eth=" + eth);
        synchronized (lock) {
            if (wlan != null && wlan.equalsIgnoreCase("ok")) {
                mNetState = 1;
            } else if (eth != null && eth.equalsIgnoreCase("ok")) {
                mNetState = 2;
            } else {
                Log.i(TAG, "getNetState() mNetState none");
                mNetState = 0;
            }
        }

        Log.i(TAG, "getNetState() mNetState=" + mNetState);
        return mNetState;
    }

    public static int getNetState1(Context context) {
        // Starts at 2, so an active network that is neither Ethernet nor Wi-Fi, such as mobile,
        // also reports 2. The result is 0 when there is no ConnectivityManager or no active
        // network. Availability is not checked.
        int mNetState = 2;
        ConnectivityManager mConnMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnMgr != null) {
            NetworkInfo aActiveInfo = mConnMgr.getActiveNetworkInfo();
            if (aActiveInfo != null) {
                int type = aActiveInfo.getType();
                Log.i(TAG, "NetStatusReceiver, type = " + type);
                if (type == ConnectivityManager.TYPE_ETHERNET) {
                    mNetState = 2;
                } else if (type == ConnectivityManager.TYPE_WIFI) {
                    mNetState = 1;
                }

            } else {
                mNetState = 0;
            }
        } else {
            mNetState = 0;
        }

        return mNetState;
    }

    /**
     * 检测网络是否已连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as connected.
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * 获取Wifi的Ip地址
     */
    @SuppressLint("DefaultLocale")
    private static String getIPWifi(Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        String ip = String.format("%d.%d.%d.%d", (ipAddress & 0xff),
                (ipAddress >> 8 & 0xff), (ipAddress >> 16 & 0xff),
                (ipAddress >> 24 & 0xff));
        return ip;
    }

    private static String getIP3G() {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, whatever
            // the interface. It returns null when there is none or the enumeration throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en

                    .hasMoreElements(); ) {

                NetworkInterface intf = en.nextElement();

                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {

                    InetAddress inetAddress = enumIpAddr.nextElement();

                    if (!inetAddress.isLoopbackAddress()

                            && inetAddress instanceof Inet4Address) {

                        return inetAddress.getHostAddress().toString();

                    }

                }

            }

        } catch (Exception e) {

            e.printStackTrace();

        }

        return null;

    }

    /**
     * 获取Ethrenet的Ip
     */
    @SuppressLint("DefaultLocale")
    private static String getIpEth() {
        String ipAddr = null;
        try {
            for (Enumeration<NetworkInterface> netInterfaces = NetworkInterface
                    .getNetworkInterfaces(); netInterfaces.hasMoreElements(); ) {
                NetworkInterface intf = netInterfaces.nextElement();
                // Only interfaces named eth0 or wlan0, in any letter case, are scanned.
                if (!intf.getName().toLowerCase().equals("eth0")
                        && !intf.getName().toLowerCase().equals("wlan0")) {
                    continue;
                }

                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        ipAddr = inetAddress.getHostAddress().toString();
                        if ((ipAddr != null) && !ipAddr.equals("")) {
                            // break leaves only the address loop; the interface loop goes on. A
                            // later matching interface with an IPv4 address replaces the value, so
                            // the last one in enumeration order wins.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ipAddr;
    }

    /**
     * 获取Ip地址
     */
    public static String getIP(Context context) {
        String ip = null;
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();

        // Null when there is no active network, it is not available, or its type is not Ethernet,
        // Wi-Fi or mobile. On Ethernet, getIpEth can return the wlan0 address, since it scans both
        // names.
        if (netInfo != null && netInfo.isAvailable()) {
            if (ConnectivityManager.TYPE_ETHERNET == netInfo.getType()) {
                try {
                    ip = getIpEth();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (ConnectivityManager.TYPE_WIFI == netInfo.getType()) {
                ip = getIPWifi(context);

            } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                ip = getIP3G();
            }
        }

        Log.i(TAG, "getIP() ip=" + ip);
        return ip;
    }

    public static String getLocalIpAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (!wifi.isWifiEnabled()) {
                for (Enumeration<NetworkInterface> en = NetworkInterface
                        .getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf
                            .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();

                        if (!inetAddress.isLoopbackAddress()) {

                            // isIPv4Address tests the address text, so IPv6 addresses are passed
                            // over.
                            if (InetAddressUtils.isIPv4Address(inetAddress
                                    .getHostAddress().toString())) {

                                return inetAddress.getHostAddress().toString();

                            }


                        }

                    }

                }

            } else {
                WifiInfo info = wifi.getConnectionInfo();
                int ipAddress = info.getIpAddress();
                final String formatedIpAddress = (ipAddress & 0xff) + "."
                        + (ipAddress >> 8 & 0xff) + "."
                        + (ipAddress >> 16 & 0xff) + "."
                        + (ipAddress >> 24 & 0xff);
                return formatedIpAddress;
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }

        // Reached when no interface has a non-loopback IPv4 address, or a SocketException occurs.
        // The result is then "" rather than null.
        return "";
    }

    public interface SpeedListener {
        /**
         * Gets the previous and the latest throughput sample in bytes per second. oldSpeed is 0 on
         * the first call, and samples are at least 300 ms apart.
         */
        void speed(int oldSpeed, int newSpeed);
    }

    /**
     * 测试下载速度, 返回 [延迟, 速度], 失败时返回 [-1, 0]
     */
    public static int[] checkSpeed(String urlTxt, int testTime,
                                   SpeedListener listener) {
        // ms ends up holding the average speed in bytes per second, not a time.
        int ms = -1;
        long byteSum = 0;
        byte[] byte100k = new byte[1024];
        long start;
        int contentLength;

        // Any testTime below 1 second, including 0 or a negative value, becomes 5 seconds.
        if (testTime < 1) {
            testTime = 5;
        }

        HttpClient client = null;
        InputStream inputStream = null;
        try {

            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
            HttpConnectionParams.setSoTimeout(httpParams, 15000);
            client = new DefaultHttpClient(httpParams);

            // url.getFile() is the path plus the query. It is percent-encoded, then "%2F" is
            // turned back into "/", so only characters inside segments change: "/a b/c.ts" becomes
            // "/a+b/c.ts" and "?x=1" becomes "%3Fx%3D1". The encoded text replaces the first match
            // of the original in the full URL.
            URL url = new URL(urlTxt);
            String filePath = url.getFile();
            String newPath = URLEncoder.encode(filePath, "UTF-8");
            String newUrl = urlTxt.replaceFirst(filePath, newPath);
            newUrl = newUrl.replaceAll("%2F", "/");
            url = new URL(newUrl);
            HttpGet httpGet = new HttpGet(url.toString());
            // Asks the server to close the connection after this response.
            httpGet.setHeader("Connection", "Close");

            // delay measures only execute(): connecting, sending and waiting for the response
            // headers, not reading the body.
            long utcS = System.currentTimeMillis();
            HttpResponse response = client.execute(httpGet);
            int delay = (int) (System.currentTimeMillis() - utcS);
            int rc = response.getStatusLine().getStatusCode();
            Log.i(TAG, "StatusCode:" + rc + ", delay : " + delay);
            if (rc == HttpStatus.SC_OK) {
                inputStream = response.getEntity().getContent();
                byteSum = 0;
                byte100k = new byte[1024];
                start = System.currentTimeMillis();

                int preSpeed;
                int newSpeed = 0;
                long lastUTC = System.currentTimeMillis();
                long lastSum = 0;
                while (true) {
                    // Each read returns at most 1024 bytes, so the time and listener checks run
                    // after every chunk.
                    contentLength = inputStream.read(byte100k, 0, 1024);
                    if (contentLength == -1) {
                        break;
                    }
                    byteSum += contentLength;

                    if (listener != null) {
                        // A sample is taken once at least 300 ms have passed since the last one.
                        // For example, 60,000 bytes over 300 ms gives 60000 * 1000 / 300 = 200,000
                        // bytes per second.
                        if (System.currentTimeMillis() - lastUTC >= 300) {
                            preSpeed = newSpeed;
                            newSpeed = (int) ((byteSum - lastSum) * 1000 / (System
                                    .currentTimeMillis() - lastUTC));
                            lastUTC = System.currentTimeMillis();
                            lastSum = byteSum;
                            listener.speed(preSpeed, newSpeed);
                        }
                    }

                    // Stops at the end of the body or once testTime seconds have passed, checked
                    // after each read. A read that blocks can still run up to the 15-second socket
                    // timeout.
                    if (System.currentTimeMillis() - start >= testTime * 1000) {
                        break;
                    }
                }
                // Average over the whole read phase: 1,000,000 bytes in 5,000 ms gives 200,000. If
                // no millisecond has passed, the division by zero throws and the catch turns the
                // call into [-1, 0].
                ms = (int) (byteSum * 1000 / (System.currentTimeMillis() - start));
                int xx[] = new int[2];
                xx[0] = delay;
                xx[1] = ms;
                // The finally block still runs after this return, closing the stream and shutting
                // down the client.
                return xx;
            } else {
                // Any status other than 200 gives [-1, 0] without reading the body.
                ms = -1;
                int xx[] = new int[2];
                xx[0] = ms;
                xx[1] = 0;
                return xx;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (client != null) {
                    // Each call builds its own client, so shutting it down affects no other
                    // request.
                    client.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached only through the catch, so any exception yields [-1, 0].
        int xx[] = new int[2];
        xx[0] = -1;
        xx[1] = 0;
        return xx;
    }

    /**
     * Whether the ois server (Parameter.getOis(), "host:port") takes a connection within 5 s.
     */
    public static boolean checkOis() {
        Util.IpPort ois = Util.decodeIpPort(Parameter.getOis());
        // When decodeIpPort returns null, the check reports false without trying to connect.
        if (ois == null) {
            return false;
        }
        try {
            java.net.Socket socket = new java.net.Socket();
            // Nothing is sent and the socket is closed right after connecting. Any IOException,
            // including a connect timeout, gives false.
            socket.connect(new java.net.InetSocketAddress(ois.ip, ois.port), 5000);
            socket.close();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "checkOis " + e);
            return false;
        }
    }

    public static boolean checkEpg() {
        return false;
    }

    public static boolean checkCds() {
        // Builds the playlist URL from Parameter's user, terminal id and terminal type; the token
        // is left empty.
        String url = "http:///FGE1dXALWUttFoHE69boe7xzIsa0Xx1Xm.m3u8?protocal=hls&user="
                + Parameter.getUser()
                + "&tid="
                + Parameter.getTerminalId()
                + "&sid=FGE1dXALWUttFoHE69boe7xzIsa0Xx1Xm&type="
                + Parameter.getTerminalType() + "&token=";
        if (url != null) {
            // First fetch: the last non-comment line of this playlist becomes url. Second fetch:
            // the last such line of that playlist, url1, is resolved against url below.
            url = getM3u8Url(url);
            if (url != null) {
                String url1 = getM3u8Url(url);
                if (url1 != null) {
                    if (!url1.startsWith("http://")) {
                        if (url1.startsWith("/")) {
                            url = url.substring(0, url.indexOf("/", url.indexOf("//") + 2)) + url1;
                        } else if (url1.startsWith("./")) {
                            url = url.substring(0, url.lastIndexOf("/"));
                            if (url.contains("/")) {
                                url = url + url1.substring(1);
                            } else {
                                Log.e(TAG, "checkCds, getM3u8Url33 error, url = " + url + ",url1 = " + url1);
                            }
                        } else {
                            url = url.substring(0, url.lastIndexOf("/") + 1) + url1;
                            Parameter.cdsIp = url.substring(7, url.lastIndexOf("/"));
                        }
                    }
                    // A 1-second download. Success needs more than 1 byte per second, so a failed
                    // test ([-1, 0]) or an empty body counts as an error.
                    int result[] = checkSpeed(url, 1, null);
                    if (result == null || result[1] <= 1) {
                        Log.e(TAG, "checkCds, download video error, result"
                                + (result == null ? " = null" : (".speed = " + result[1])) + ", url = " + url);
                    } else {
                        return true;
                    }
                } else {
                    Log.e(TAG, "checkCds, getM3u8Url22 error, " + url1);
                }
            } else {
                Log.e(TAG, "checkCds, getM3u8Url11 error, " + url);
            }
        }
        return false;
    }

    /**
     * 返回m3u8中最后一个非注释行
     */
    public static String getM3u8Url(String urlTxt) {
        // Returns null on a non-200 status, on any exception, or when every line is a comment.
        String lastLine = null;
        HttpClient client = null;
        InputStream inputStream = null;

        try {

            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
            HttpConnectionParams.setSoTimeout(httpParams, 15000);
            client = new DefaultHttpClient(httpParams);

            URL url = new URL(urlTxt);
            String filePath = url.getFile();
            String newPath = URLEncoder.encode(filePath, "UTF-8");
            String newUrl = urlTxt.replaceFirst(filePath, newPath);
            newUrl = newUrl.replaceAll("%2F", "/");
            url = new URL(newUrl);
            HttpGet httpGet = new HttpGet(url.toString());
            httpGet.setHeader("Connection", "Close");
            HttpResponse response = client.execute(httpGet);
            int rc = response.getStatusLine().getStatusCode();
            if (rc == HttpStatus.SC_OK) {
                inputStream = response.getEntity().getContent();
                // The playlist is decoded with the platform default charset.
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        inputStream));
                String line;
                // A blank line does not start with "#", so a blank line after the last entry
                // becomes the result.
                while ((line = in.readLine()) != null) {
                    if (!line.startsWith("#")) {
                        lastLine = line;
                    }
                }
                return lastLine;
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 依次下载m3u8分片测试速度, 返回 [首次延迟, 速度], 失败时返回 [-1, 0]
     */
    public static int[] checkSpeed(ArrayList<String> urls, int testTime,
                                   SpeedListener listener) {
        // Same contract as the single-URL version, but with 10-second timeouts and one client
        // reused for every segment.
        int ms = -1;
        long byteSum = 0;
        byte[] byte100k = new byte[1024];
        long start;
        int contentLength;

        if (testTime < 1) {
            testTime = 5;
        }

        HttpClient client = null;
        InputStream inputStream = null;

        try {

            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
            HttpConnectionParams.setSoTimeout(httpParams, 10000);
            client = new DefaultHttpClient(httpParams);
            boolean first = true;
            int firstDelay = 0;
            // utcS is taken before the loop, so firstDelay also covers building the first URL.
            // Later requests are not timed.
            long utcS = System.currentTimeMillis();
            // 总量与计时在所有分片间累计
            byteSum = 0;
            // start and byteSum are not reset per segment. The result is total bytes over total
            // time across all segments, including the request time of later segments.
            start = System.currentTimeMillis();
            int rc;
            HttpResponse response;
            int preSpeed;
            int newSpeed = 0;
            // The listener's sampling window also carries across segment boundaries.
            long lastUTC = System.currentTimeMillis();
            long lastSum = 0;
            for (int i = 0; i < urls.size(); i++) {
                URL url = new URL(urls.get(i));
                String filePath = url.getFile();
                String newPath = URLEncoder.encode(filePath, "UTF-8");
                String newUrl = urls.get(i).replaceFirst(filePath, newPath);
                newUrl = newUrl.replaceAll("%2F", "/");
                url = new URL(newUrl);
                HttpGet httpGet = new HttpGet(url.toString());
                httpGet.setHeader("Connection", "Close");

                response = client.execute(httpGet);
                if (first) {
                    first = false;
                    firstDelay = (int) (System.currentTimeMillis() - utcS);
                }
                rc = response.getStatusLine().getStatusCode();
                Log.i(TAG, "StatusCode:" + rc + ", delay : " + firstDelay);
                if (rc == HttpStatus.SC_OK) {
                    inputStream = response.getEntity().getContent();

                    while (true) {
                        contentLength = inputStream.read(byte100k, 0, 1024);
                        if (contentLength == -1) {
                            break;
                        }
                        byteSum += contentLength;

                        if (listener != null) {
                            if (System.currentTimeMillis() - lastUTC >= 300) {
                                preSpeed = newSpeed;
                                newSpeed = (int) ((byteSum - lastSum)
                                        * 1000 / (System
                                        .currentTimeMillis() - lastUTC));
                                lastUTC = System.currentTimeMillis();
                                lastSum = byteSum;
                                listener.speed(preSpeed, newSpeed);
                            }
                        }

                        if (System.currentTimeMillis() - start >= testTime * 1000) {
                            break;
                        }
                    }
                    // Checked again after a segment ends, so no further segment is requested once
                    // testTime is used up.
                    if (System.currentTimeMillis() - start >= testTime * 1000) {
                        break;
                    }
                } else {
                    // A non-200 status on any segment aborts the whole test with [-1, 0],
                    // discarding the bytes already counted.
                    ms = -1;
                    int xx[] = new int[2];
                    xx[0] = ms;
                    xx[1] = 0;
                    return xx;
                }
            }
            // If all segments finish before testTime, the average covers just that shorter time.
            // An empty list gives [0, 0], or [-1, 0] if no millisecond has passed and the division
            // throws.
            ms = (int) (byteSum * 1000 / (System.currentTimeMillis() - start));
            int xx[] = new int[2];
            xx[0] = firstDelay;
            xx[1] = ms;
            return xx;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // ms is still -1 here, since it is set only just before the successful return.
        int xx[] = new int[2];
        xx[0] = ms;
        xx[1] = 0;
        return xx;
    }

    /**
     * 返回m3u8中的非注释行, 最多50条
     */
    public static ArrayList<String> getM3u8Urls(String urlTxt) {
        // Returns null on a non-200 status or any exception, and an empty list when no line is a
        // non-comment line. Blank lines are added as entries.
        ArrayList<String> m3u8Urls = new ArrayList<String>();
        HttpClient client = null;
        InputStream inputStream = null;

        try {

            BasicHttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
            HttpConnectionParams.setSoTimeout(httpParams, 15000);
            client = new DefaultHttpClient(httpParams);

            URL url = new URL(urlTxt);
            String filePath = url.getFile();
            String newPath = URLEncoder.encode(filePath, "UTF-8");
            String newUrl = urlTxt.replaceFirst(filePath, newPath);
            newUrl = newUrl.replaceAll("%2F", "/");
            url = new URL(newUrl);
            HttpGet httpGet = new HttpGet(url.toString());
            httpGet.setHeader("Connection", "Close");
            HttpResponse response = client.execute(httpGet);
            int rc = response.getStatusLine().getStatusCode();
            if (rc == HttpStatus.SC_OK) {
                inputStream = response.getEntity().getContent();
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        inputStream));
                String line;
                while ((line = in.readLine()) != null) {
                    if (!line.startsWith("#")) {
                        m3u8Urls.add(line);
                        // The rest of the body is not read once the limit is reached.
                        if (m3u8Urls.size() >= 50) {
                            break;
                        }
                    }
                }
                return m3u8Urls;
            } else {
                return null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                    inputStream = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (client != null) {
                    client.getConnectionManager().shutdown();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getIMIEStatus(Context context) {
        String deviceId = null;
        try {
            // Reads Build.SERIAL by reflection. The result is null when the field is missing or
            // cannot be accessed.
            Field field = Build.class.getField("SERIAL");
            deviceId = field.get(null).toString();
        } catch (IllegalAccessException exception) {
            exception.printStackTrace();
        } catch (NoSuchFieldException exception) {
            exception.printStackTrace();
        }
        return deviceId;
    }


}
