/*
 * Serves a local NanoHTTPD media proxy by fetching playlists, subtitles, key files and segments
 * from the disk service with OkHttp and turning them into NanoHTTPD responses. getUrlInDisk maps a
 * proxy-style folder and file name to the disk file's URL. getProxyUrl builds the matching local
 * URL on port 8080 from the Wi-Fi address. getM3u8Response2 rewrites every playlist entry it
 * recognises to such a proxy URL, so the player's follow-up requests return here. getTsResponse2
 * fetches the folder's key.wmv through getKey2 for each segment and decrypts the segment with
 * OfflineMpc when the key is accepted. The singleton's Context is the only shared state, used for
 * the Wi-Fi lookup and for DiskManager.
 */
package com.syrozo.server;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.garlanix.cloud.sdk.DiskManager;
import com.garlanix.cloud.sdk.bean.HameFile;
import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;
import com.cydara.v3.sdk.parameter.ParameterStore;

import fi.iki.elonen.NanoHTTPD;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

import net.media.OfflineMpc;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DiskStreamProxy {
    private static final String TAG = "d";
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static DiskStreamProxy instance;
    /**
     * Used by getLocalIp and getUrlInDisk; it is set only through the Context constructor that
     * getInstance calls.
     */
    private Context context = null;

    private DiskStreamProxy() {

    }

    private DiskStreamProxy(Context context) {
        this.context = context;
    }

    /**
     * The Context passed on the first call is the one kept; contexts passed on later calls are
     * ignored.
     */
    public static DiskStreamProxy getInstance(Context context) {
        if (instance == null) {
            instance = new DiskStreamProxy(context);
        }
        return instance;
    }

    /**
     * Returns the last folder segment before the file name: "/a/b/c.ts" cuts to "/a/b" and yields
     * "b", "a/c" yields "a", and "/c.ts" yields null because nothing is left before the last
     * slash. Empty, null or slash-free input also gives null.
     */
    public static String getParentFolderName(String path) {
        String folderName = null;
        if (!TextUtils.isEmpty(path) && path.contains("/")) {
            String s = path.substring(0, path.lastIndexOf("/"));
            if (!TextUtils.isEmpty(s)) {
                folderName = s.substring(s.lastIndexOf("/") + 1);
            }
        }
        return folderName;
    }

    public static String getFileNameFromUrl(String url) {
        Log.d(TAG, "getNameFromUrl , url = " + url);
        if (!TextUtils.isEmpty(url) && url.contains(".")) {
            String format;
            String name;
            String url1 = url.trim();
            int subBegin = 0;
            int subEnd = url1.lastIndexOf(".") + 1;
            format = url1.substring(subEnd);
            Log.d(TAG, "getNameFromUrl ,  get format , substring form begin = " + subEnd + " , format = " + format);
            subBegin = url1.lastIndexOf("/") + 1;
            // The last occurrence of the extension text is always the one just found after the
            // final dot, so the name keeps its trailing dot.
            subEnd = url1.lastIndexOf(format);
            name = url1.substring(subBegin, subEnd);
            Log.d(TAG, "getNameFromUrl ,  get name , start = " + subBegin + " , end = " + subEnd + " ,  result = " + name);
            name += format;
            return name;
        } else {
            Log.e(TAG, "getNameFromUrl , url error ,url = " + url);
        }

        return null;
    }

    /**
     * Parses a "bytes=begin-end" header value into {begin, end}: "bytes=100-199" gives {100, 199}.
     * For the open form "bytes=100-", end stays -1, or becomes the length when one is given, so
     * with "500" the result is {100, 500}. Values without "=" or "-" give null, and non-numeric
     * parts throw NumberFormatException from Integer.parseInt.
     */
    public static int[] getRange(String range, String length) {
        Log.d(TAG, "getRange , range = " + range);
        if (!TextUtils.isEmpty(range) && range.contains("=") && range.contains("-")) {
            int begin = 0;
            int end = -1;
            int fileLength = 0;

            if (!TextUtils.isEmpty(length))
                fileLength = Integer.parseInt(length);
            // An empty start such as "bytes=-500" leaves begin at 0.
            String b = range.substring(range.indexOf("=") + 1, range.indexOf("-"));
            if (!TextUtils.isEmpty(b))
                begin = Integer.parseInt(b);
            Log.d(TAG, "getRange , b = " + b + " , begin = " + begin);
            String e = range.substring(range.lastIndexOf("-") + 1);
            if (!TextUtils.isEmpty(e))
                end = Integer.parseInt(e);
            // an open range ends at the given length, if one is known
            if (end == -1 && fileLength != 0) {
                end = fileLength;
            }
            Log.d(TAG, "getRange , e = " + e + " , end = " + end);
            return new int[] { begin, end };
        }
        return null;
    }

    public static NanoHTTPD.Response getWebvttResponse2(String url) {
        StringBuilder res = new StringBuilder();
        if (!TextUtils.isEmpty(url) && url.contains("http://")) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url).build();
            try {
                Response response = client.newCall(request).execute();
                Log.d(TAG, "getWebvttResponse , response = " + response.isSuccessful());
                if(response.isSuccessful()) {
                    Log.d(TAG, "getWebvttResponse , response.body() = " + response.body().toString());
                    InputStream inputStream = response.body().byteStream();
                    // The body is decoded as UTF-8 regardless of any charset the disk reports.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream,"utf-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        Log.d(TAG, "getWebvttResponse , line = " + line);
                        res.append(line + "\r\n");
                    }
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "getWebvttResponse() , got webvtt , ret = " + res.toString());
            if (!TextUtils.isEmpty(res.toString())) {
                NanoHTTPD.Response response = new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, "text/plain", res.toString());
                return response;
            } else {
                NanoHTTPD.Response response = new NanoHTTPD.Response(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", " request file from disk , got nothing , url = " + url);
                return response;
            }
        } else {
            Log.e(TAG, "getWebvttResponse() , url format error ! , url = " + url);
        }
        NanoHTTPD.Response response = new NanoHTTPD.Response(NanoHTTPD.Response.Status.BAD_REQUEST, "text/plain", "read url form disk ," + "url format error");
        return response;
    }

    private static String buildM3u8Name(String url) {
        String name ;
        name = extractNameBeforeSuffix(url,".m3u8");
        name += ".m3u8";
        return name;
    }

    private static String extractNameBeforeSuffix(String url ,String target) {
        String name ;
        Log.d(TAG, "getNameFromUrl , url = " + url + " , format = " + target);
        url = url.trim();
        int start = url.lastIndexOf("/") + 1;
        int end = url.indexOf(target);
        name = url.substring(start, end);
        Log.d(TAG, "getNameFromUrl ,  start = " + start + " , end = " + end + " ,  result = " + name);
        return name;
    }

    /**
     * Downloads the key.wmv file stored in the disk folder named by path. Null comes back when
     * path is empty or the file cannot be located. Once located, an empty array comes back when
     * the request fails or throws, and otherwise the whole body.
     */
    private byte[] getKey2(String path) {
        Log.d(TAG, "getKey() ,  path = " + path);
        if (!TextUtils.isEmpty(path)) {
            // The folder name is passed as upDirectory, so the lookup searches for key.wmv inside
            // that folder.
            String url = getUrlInDisk(path, "key.wmv");
            if (!TextUtils.isEmpty(url) && url.contains("http://")) {
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(url).build();
                Log.d(TAG, "request to disk ，getKey , url = \r\n" + url);
                Log.d(TAG, "request to disk，getKey , request = \r\n" + request);
                Log.d(TAG, "request to disk，getKey , request.headers() = \r\n" + request.headers());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try {
                    Response response = client.newCall(request).execute();
                    Log.d(TAG, "response form disk ，getKey , response.isSuccessful() = \r\n" + response.isSuccessful());
                    Log.d(TAG, "response form disk ，getKey , response = \r\n" + response);
                    Log.d(TAG, "response form disk ，getKey , response.headers() = \r\n" + response.headers());
                    if (response.isSuccessful()) {
                        InputStream inputStream = response.body().byteStream();
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = inputStream.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        out.close();
                        inputStream.close();
                    }
                } catch (IOException e) {
                    Log.d(TAG, "getKey , IOException , e = " + e);
                    e.printStackTrace();
                } catch (Exception e) {
                    Log.d(TAG, "getKey , IOException , e = " + e);
                    e.printStackTrace();
                }
                // The buffer is read even after a failure, so a partial read returns only the
                // bytes received so far.
                byte[] ret = out.toByteArray();
                Log.d(TAG, "getKey , ret length = " + ret.length);
                return ret;
            } else {
                Log.e(TAG, "getKey() , url format error ! , url = " + url);
                return null;
            }
        } else {
            Log.e(TAG, "getKey() , path  error ! , path = " + path);
            return null;
        }
    }

    /**
     * Proxies one segment: the player's Range value is forwarded to the disk, and the disk's
     * Content-Length and Content-Range are copied back to the player. The whole segment is
     * buffered in memory before the response is built, and the key is fetched again for every
     * segment request.
     */
    public NanoHTTPD.Response getTsResponse2(String pPath, String url, String range) {
        byte[] key;
        Log.d(TAG, "getTsResponse() , range = " + range + " url = " + url);
        String contentLength = null;
        String contentRange = null;
        if (!TextUtils.isEmpty(url) && url.contains("http://")) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url).addHeader("Range", range).build();
            Log.d(TAG, "request to disk ，getTsResponse , url = \r\n" + url);
            Log.d(TAG, "request to disk，getTsResponse , request = \r\n" + request);
            Log.d(TAG, "request to disk，getTsResponse , request.headers() = \r\n" + request.headers());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            String length;
            Response response;
            boolean ok = false;
            try {
                response = client.newCall(request).execute();
                Log.d(TAG, "response form disk ，getTsResponse , response.isSuccessful() = \r\n" + response.isSuccessful());
                Log.d(TAG, "response form disk ，getTsResponse , response = \r\n" + response);
                Log.d(TAG, "response form disk ，getTsResponse , response.headers() = \r\n" + response.headers());
                // The headers are captured before the success check, though they are only used on
                // the success path.
                length = response.header("Content-Length");
                contentLength = length;
                length = response.header("Content-Range");
                contentRange = length;
                if (response.isSuccessful()) {
                    InputStream inputStream;
                    byte[] buf;
                    int len;
                    Log.d("zzz", "---key--- getTsResponse() , got ts , to get Key, pPath = " + pPath);
                    key = getKey2(pPath);
                    Log.d("zzz", "---key--- getTsResponse() , got ts , getKey, key length = " + (key == null ? 0 : key.length));
                    // A status of 0 selects the decrypting path; any other status, including when
                    // key is null or empty, sends the bytes unchanged.
                    int status = OfflineMpc.getInstance().addKey(key);
                    Log.d("zzz", "1 getTsResponse() , got ts , addKey, status = " + status);
                    if(status != 0) {
                        // no key registered: pass the data through as it is
                        inputStream = response.body().byteStream();
                        buf = new byte[1024];
                        while ((len = inputStream.read(buf)) != -1) {
                            out.write(buf, 0, len);
                        }
                        out.close();
                        inputStream.close();
                    } else {
                        inputStream = response.body().byteStream();
                        // The buffer holds 188 * 1024 = 192512 bytes. readFully fills it
                        // completely before each decrypt call, so every chunk except the last has
                        // this exact size.
                        buf = new byte[188 * 1024];
                        while ((len = readFully(inputStream, buf)) != -1) {
                            // Only the first len bytes are handed over, and only they are
                            // written.
                            out.write(OfflineMpc.getInstance().dencryptBuf(Arrays.copyOf(buf, len)), 0, len);
                        }
                        out.close();
                        inputStream.close();
                    }
                    ok = true;
                }
            } catch (IOException e) {
                Log.d("zzz", "getTsResponse , IOException , e = " + e);
                e.printStackTrace();
            } catch (Exception e) {
                Log.d("zzz", "getTsResponse , IOException , e = " + e);
                e.printStackTrace();
            }
            NanoHTTPD.Response res;
            // The status depends on whether the player sent a Range header. A failed or thrown
            // disk request gives 404.
            if (!ok) {
                return new NanoHTTPD.Response(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", " request file from disk , got nothing , url = " + url);
            }
            if (TextUtils.isEmpty(range)) {
                res = new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, "video/MP2T", new ByteArrayInputStream(out.toByteArray()));
            } else {
                res = new NanoHTTPD.Response(NanoHTTPD.Response.Status.PARTIAL_CONTENT, "video/MP2T", new ByteArrayInputStream(out.toByteArray()));
            }
            // Content-Length is copied from the disk and not recomputed from out, so it assumes
            // decryption leaves the byte count unchanged.
            res.addHeader("Connection", "Keep-Alive");
            res.addHeader("Content-Length", contentLength);
            res.addHeader("Content-Range", contentRange);
            Log.d(TAG, "response to player ,getTsResponse(), get ts , res = \r\n" + res);
            Log.d(TAG, "response to player ,getTsResponse(), get ts , response to player ,get Connection = " + res.getHeader("Connection"));
            Log.d(TAG, "response to player ,getTsResponse(), get ts , response to player ,get Content-Length = " + res.getHeader("Content-Length"));
            Log.d(TAG, "!!!!!response to player ,getTsResponse() , get ts , response to player ,get Content-Range = " + res.getHeader("Content-Range"));
            return res;
        } else {
            Log.e(TAG, "getTsResponse() , url format error ! , url = " + url);
            NanoHTTPD.Response response = new NanoHTTPD.Response(NanoHTTPD.Response.Status.BAD_REQUEST, "text/plain", "read url form disk ," + "url format error");
            return response;
        }
    }

    /**
     * Keeps reading until buf is full or the stream ends, because a single read may return fewer
     * bytes. With a 192512-byte buffer and a 300000-byte stream, the calls return 192512, then
     * 107488, then -1.
     */
    private static int readFully(InputStream in, byte[] buf) throws IOException {
        int total = 0;
        int n;
        while (total < buf.length && (n = in.read(buf, total, buf.length - total)) != -1) {
            total += n;
        }
        // -1 is returned only when no byte at all was read, matching the end-of-stream convention
        // of InputStream.read.
        return total == 0 ? -1 : total;
    }

    public final String getLocalIp() {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int i = wifiInfo.getIpAddress();
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    public final String getProxyUrl(String upDirectory, String fileName) {
        if (!TextUtils.isEmpty(fileName) && fileName.contains(".")) {
            String name;
            if (fileName.contains("_m3u8.wmv") && !fileName.contains(".m3u8")) {
                fileName = fileName.replace("_m3u8.wmv", ".m3u8");
            }
            name = fileName.substring(0, fileName.lastIndexOf("."));
            if (TextUtils.isEmpty(upDirectory)) {
                return "http://" + getLocalIp() + ":8080/" + ParameterStore.getInstance().getUserName() + "_" + name + "/" + fileName;
            } else {
                return "http://" + getLocalIp() + ":8080/" + upDirectory + "/" + fileName;
            }
        }
        return null;
    }

    /**
     * Resolves a proxy-style name to the URL of the matching disk file. The folder is matched
     * case-insensitively among the root listing, and then the file is matched case-insensitively
     * inside that folder. The first match wins. Null comes back when nothing matches or
     * DiskManager throws one of the two caught exceptions.
     */
    public final String getUrlInDisk(String upDirectory ,String fileName) {
        if(TextUtils.isEmpty(fileName)) {
            return null;
        }
        if (TextUtils.isEmpty(upDirectory)) {
            // Without a folder, the folder name is userName followed directly by the name before
            // the last dot. A file name with no dot makes substring throw here.
            upDirectory = ParameterStore.getInstance().getUserName() + fileName.substring(0 ,fileName.lastIndexOf("."));
        }
        // Playlists and subtitles are stored on the disk under "_m3u8.wmv" and "_webvtt.wmv"
        // names, so "index.m3u8" is looked up as "index_m3u8.wmv".
        if(fileName.contains(".m3u8") && !fileName.contains("_m3u8.wmv")) {
            fileName = fileName.replace(".m3u8", "_m3u8.wmv");
        }
        if(fileName.contains(".webvtt") && !fileName.contains("_webvtt.wmv")) {
            fileName = fileName.replace(".webvtt", "_webvtt.wmv");
        }
        Log.d(TAG, "getUrlInDisk , UpDirectory = " + upDirectory + " , fileName = " + fileName);
        try {
            // Lists the whole root with no page limit (offset 0, count Integer.MAX_VALUE) on every
            // call, so each lookup costs at least one listing request.
            ArrayList<HameFile> files = DiskManager.getInstance(context).getFileList(null, 0, Integer.MAX_VALUE, 1, null);
            Log.d(TAG, "getUrlInDisk , files = " + files);
            if (files != null && files.size() > 0) {
                HameFile file;
                for (int i = 0; i < files.size(); i++) {
                    file = files.get(i);
                    if (file != null) {
                        Log.d(TAG, "getUrlInDisk , to find UpDirectory = " + upDirectory + " , i = " + i + " , file.getName() = " + file.getName());
                        if (file.getName() != null && file.getName().equalsIgnoreCase(upDirectory)) {
                            HameFile file1;
                            // Only the first folder with a matching name is searched to the end. A
                            // later folder with the same name is searched only if the file was not
                            // found in the earlier one.
                            ArrayList<HameFile> files1 = DiskManager.getInstance(context).getFileList(file, 0, Integer.MAX_VALUE, 10, null);
                            Log.d(TAG, "getUrlInDisk , find files1 in " + upDirectory + " , files1 = " + files1);
                            if (files1 != null && files1.size() > 0) {
                                for (int j = 0; j < files1.size(); j++) {
                                    file1 = files1.get(j);
                                    Log.d(TAG, "getUrlInDisk , to find fileName = " + fileName + " , in UpDirectory = " + upDirectory + " , j = " + j + " , file1.getName() = " + file1.getName());
                                    if (file1.getName() != null && file1.getName().equalsIgnoreCase(fileName)) {
                                        return file1.getUrl();
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (DeviceNotFoundException e) {
            e.printStackTrace();
        } catch (ErrorCodeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final NanoHTTPD.Response getM3u8Response2(String upDirectory, String url) {
        StringBuilder res = new StringBuilder();
        if (!TextUtils.isEmpty(url) && url.contains("http://")) {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(url).build();
            Log.d(TAG, "getM3u8Response , upDirectory = " + upDirectory);
            try {
                Response response = client.newCall(request).execute();
                Log.d(TAG, "getM3u8Response , response = " + response.isSuccessful());
                if(response.isSuccessful()) {
                    Log.d(TAG, "getM3u8Response , response.body() = " + response.body().toString());
                    String length = response.header("Content-Length");
                    String range = request.header("Content-Range");
                    Log.d(TAG, "getM3u8Response , length = " + length + " , range = " + range);
                    InputStream inputStream = response.body().byteStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        Log.d(TAG, "getM3u8Response , parse in, line = " + line);
                        if (line.startsWith("#")) {

                            // #EXT-X-MEDIA lines with a URI are rewritten, and every other tag
                            // line, including #EXT-X-STREAM-INF, passes through unchanged.
                            if (line.startsWith("#EXT-X-STREAM-INF")) {
                                // variant stream lines stay unchanged
                            } else if (line.startsWith("#EXT-X-MEDIA")) {
                                if (line.contains("URI")) {
                                    String url1 = line.substring(line.indexOf("URI") + 5, line.indexOf("m3u8") + 4);
                                    Log.d(TAG, "getM3u8Response , parse, TAG = #EXT-X-MEDIA , Contains URI, url1 = " + url1);
                                    if(url1.startsWith("http")) {
                                        // Absolute URIs are reduced to their file name, such as
                                        // "audio.m3u8", before the proxy URL is built. Relative
                                        // URIs are used as the file name directly.
                                        String fileName = buildM3u8Name(url1);
                                        String ProxyPath = getProxyUrl(upDirectory, fileName);
                                        Log.d(TAG, "getM3u8Response , parse ,  fileName = " + fileName + " , ProxyPath = " + ProxyPath);
                                        Log.d(TAG, "getM3u8Response , parse , replace 1, url1 = " + url1 + " , ProxyPath = " + ProxyPath);
                                        if(!TextUtils.isEmpty(ProxyPath)) {
                                            line = line.replace(url1 , ProxyPath);
                                        }
                                    } else {
                                        String fileName = url1;
                                        String ProxyPath = getProxyUrl(upDirectory, fileName);
                                        Log.d(TAG, "getM3u8Response , parse ,  replace 2,( fileName = url1 ) = " + fileName + " , ProxyPath = " + ProxyPath);
                                        if(!TextUtils.isEmpty(ProxyPath)) {
                                            line = line.replace(url1 , ProxyPath);
                                        }
                                    }
                                }
                            }
                        } else {
                            // Blank lines are kept as they are. A line holding both ".m3u8" and
                            // ".ts" takes the playlist branch because that check comes first.
                            if (line.length() > 0) {
                                if (line.startsWith("http")) {
                                    if (line.contains(".m3u8")) {
                                        String fileName = buildM3u8Name(line);
                                        String ProxyPath = getProxyUrl(upDirectory, fileName);
                                        Log.d(TAG, "getM3u8Response , parse ,  fileName = " + fileName + " , ProxyPath = " + ProxyPath);
                                        Log.d(TAG, "getM3u8Response , parse , replace 3, line = " + line + " , ProxyPath = " + ProxyPath);
                                        if(!TextUtils.isEmpty(ProxyPath)) {
                                            line = line.replace(line , ProxyPath);
                                        }
                                    } else if(line.contains(".ts")) {
                                        // ts
                                        String fileName = extractNameBeforeSuffix(line, ".ts") + ".ts";
                                        String ProxyPath = getProxyUrl(upDirectory, fileName);
                                        Log.d(TAG, "getM3u8Response , parse ,  fileName = " + fileName + " , ProxyPath = " + ProxyPath);
                                        Log.d(TAG, "getM3u8Response , parse , replace 4 , line = " + line + " , ProxyPath = " + ProxyPath);
                                        if(!TextUtils.isEmpty(ProxyPath)) {
                                            line = line.replace(line , ProxyPath);
                                        }
                                    }
                                } else {
                                    // maybe is file name
                                    String path = getProxyUrl(upDirectory ,line);
                                    Log.d(TAG, "getM3u8Response , parse ,  replace 5,( fileName = line ) = " + line + " , path = " + path);
                                    // A bare name without a dot makes getProxyUrl return null, so
                                    // the line is kept unchanged.
                                    if(!TextUtils.isEmpty(path)) {
                                        line = line.replace(line , path);
                                    }
                                }
                            }
                        }
                        Log.d(TAG, "getM3u8Response , parsed out,line = " + line);
                        res.append(line + "\r\n");
                    }
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.d(TAG, "getM3u8Response , got m3u8 , builder = " + res.toString());
            // A body of only blank lines still counts as content, because each line adds "\r\n".
            if (!TextUtils.isEmpty(res.toString())) {
                NanoHTTPD.Response response = new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, "application/x-mpegURL", res.toString());
                return response;
            } else {
                NanoHTTPD.Response response = new NanoHTTPD.Response(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", " request file from disk , got nothing , url = " + url);
                return response;
            }
        } else {
            Log.e(TAG, "getM3u8Response() , url format error ! , url = " + url);
        }
        NanoHTTPD.Response response = new NanoHTTPD.Response(NanoHTTPD.Response.Status.BAD_REQUEST, "text/plain", "read url form disk ," + "url format error");
        return response;
    }
}
