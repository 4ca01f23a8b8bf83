/*
 * Helps a local HTTP proxy serve media stored on a cloud disk. It builds proxy URLs on the
 * device's Wi-Fi address and port 8080, maps proxy file names back to disk file names, and turns
 * disk fetches made with OkHttp into NanoHTTPD responses. Playlists are downloaded and each
 * playlist or segment reference is rewritten to a proxy URL, so the player's next requests come
 * back through the proxy. WebVTT text is passed through line by line. TS segments are fetched with
 * the player's range, and are decrypted through OfflineMpc when the key file "key.wmv" from the
 * same disk folder is accepted. A single instance from getInstance holds the Context that the
 * Wi-Fi and DiskManager calls use.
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
import com.cydara.v3.sdk.parameter.ParameterManager;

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

public class UDiskFileUtils {
    private static final String TAG = UDiskFileUtils.class.getSimpleName();
    /**
     * Set on the first getInstance call and never replaced, so the Context passed then is the one
     * every later call uses.
     */
    private static UDiskFileUtils mInstance = null;
    private Context mContext;

    private UDiskFileUtils(Context context) {
        mContext = null;
        mContext = context;
    }

    private UDiskFileUtils() {
        mContext = null;
    }

    /**
     * Returns the shared instance; the context argument is used only on the first call and ignored
     * afterwards, even if it differs.
     */
    public static UDiskFileUtils getInstance(Context context) {
        if(mInstance == null) {
            mInstance = new UDiskFileUtils(context);
        }

        return mInstance;
    }

    /**
     * Reads the IPv4 address of the current Wi-Fi connection and formats it with intToIpAddr; this
     * is the host put into every proxy URL built by getProxyUrl.
     */
    public String getLocalIpStr() {
        WifiManager wifiManager = (WifiManager)mContext.getSystemService("wifi");
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return intToIpAddr(ipAddress);
    }

    /**
     * Takes the lowest byte as the first octet, so the int is read least significant byte first;
     * e.g. 0x0101A8C0 gives 192.168.1.1. The & 0xff on each shifted value keeps every octet in
     * 0..255 even when the sign bit is set.
     */
    private static String intToIpAddr(int ip) {
        return (ip & 0xff)+"."+((ip >> 8) & 0xff)+"."+((ip>>16) & 0xff)+"."+(ip>>24 & 0xff);
    }

    // name of the folder that directly contains the file in the url
    public String getUpDirectory(String url) {
        String UpDirectory = null;
        if(!TextUtils.isEmpty(url) && url.contains("/")) {
            String m3u8Dir = url.substring(0,url.lastIndexOf("/"));
            if(!TextUtils.isEmpty(m3u8Dir)) {
                UpDirectory = m3u8Dir.substring(m3u8Dir.lastIndexOf("/") + 1);
            }
        }
        return UpDirectory;
    }


    /**
     * Builds the URL under which the player will request fileName from this device: host from
     * getLocalIpStr, fixed port 8080, then a folder and the file name. Returns null for an empty
     * name or one without a dot, which the playlist rewriting relies on to leave such lines
     * unchanged.
     */
    public String getProxyUrl(String UpDirectory ,String fileName) {
        String ProxyPath = null;
        if(TextUtils.isEmpty(fileName) || !fileName.contains(".")) {
            return  ProxyPath;
        }

        // Disk copies of playlists carry the _m3u8.wmv suffix while the proxy side uses .m3u8, so
        // the name is turned back before the URL is built, e.g. a_m3u8.wmv becomes a.m3u8.
        if(fileName.contains("_m3u8.wmv") && !fileName.contains(".m3u8")) {
            fileName = fileName.replace("_m3u8.wmv", ".m3u8");
        }
        // Name without its last extension, used only for the folder when no UpDirectory is given;
        // e.g. a.m3u8 gives a.
        String fileName1 = fileName.substring(0, fileName.lastIndexOf("."));
        int port = 8080;
        if(TextUtils.isEmpty(UpDirectory)) {
            String user =ParameterManager.getInstance().getUser();
            // Without a folder the path segment is the user, an underscore and the bare name, e.g.
            // user u and a.m3u8 give /u_a/a.m3u8.
            ProxyPath = "http://"+ getLocalIpStr() + ":" + port +"/" +user + "_"+ fileName1 +"/" + fileName ;
        } else {
            ProxyPath = "http://"+ getLocalIpStr() + ":" + port +"/" + UpDirectory +"/" + fileName ;
        }

        return ProxyPath;
    }


    public String getWebvttName(String url) {
        String name1 = getNameFromUrl(url,".webvtt");
        String name = name1 + ".webvtt";
        return name;
    }


    public String getM3u8Name(String url) {
        String name1 = getNameFromUrl(url,".m3u8");
        String name = name1 + ".m3u8";
        return name;
    }

    public String getTsName(String url) {
        String name1 = getNameFromUrl(url,".ts");
        String name = name1 + ".ts";
        return name;
    }

    /**
     * Takes the text between the last slash and the first occurrence of format. The url must
     * contain format after its last slash; otherwise end is -1 or smaller than start and substring
     * throws, and a null url throws at trim.
     */
    private String getNameFromUrl(String url ,String format ) {
        Log.d(TAG,"getNameFromUrl , url = " + url + " , format = " + format);
        url = url.trim();
        int start = url.lastIndexOf("/") + 1;;
        int end =  url.indexOf(format);
        String result = url.substring(start, end);
        Log.d(TAG,"getNameFromUrl ,  start = " + start + " , end = " + end + " ,  result = " +result);
        return result;

    }

    public String getNameFromUrl(String url) {
        Log.d(TAG,"getNameFromUrl , url = " + url);
        String name = null;
        if(TextUtils.isEmpty(url) || !url.contains(".")) {
            Log.e(TAG,"getNameFromUrl , url error ,url = " + url);
            return name;
        }
        url = url.trim();
        int begin = url.lastIndexOf(".") + 1;
        String format = url.substring(begin);
        Log.d(TAG,"getNameFromUrl ,  get format , substring form begin = " + begin + " , format = " +format);
        int start = url.lastIndexOf("/") + 1;;
        // lastIndexOf finds the final occurrence of the extension text, which is the one after
        // the last dot, even when the same text shows up earlier in the URL.
        int end =  url.lastIndexOf(format);
        String result = url.substring(start, end);
        Log.d(TAG,"getNameFromUrl ,  get name , start = " + start + " , end = " + end + " ,  result = " +result);
        name = result + format;
        return name;

    }
    private String getDomainFromUrl(String url) {
        String domain = "";
        Log.d(TAG,"getDomainFromUrl , url = " + url);
        if(!TextUtils.isEmpty(url) && url.startsWith("http://")) {
            domain = url.substring(url.indexOf("http://"));
            domain = domain.substring(0,url.indexOf("/"));
        }
        Log.d(TAG,"getDomainFromUrl , result , domain = " + domain);

        return domain;
    }

    /**
     * Parses a Range value of the form bytes=begin-end into {begin, end}. A missing begin becomes
     * 0; a missing end becomes the parsed fileLength, or -1 when that is empty or 0. e.g.
     * bytes=100-200 gives {100,200}, bytes=100- with fileLength 5000 gives {100,5000}, and
     * bytes=100- with no length gives {100,-1}. Returns null when the value lacks = or -;
     * non-numeric parts throw NumberFormatException.
     */
    public  int[] getRangeInHeader(String data,String fileLength) {
        Log.d(TAG,"getRange , range = " + data );
        int[] range = null;
        if(!TextUtils.isEmpty(data) && data.contains("=") && data.contains("-")) {

            int fLength = 0;
            if(!TextUtils.isEmpty(fileLength)) {
                fLength = Integer.parseInt(fileLength);
            }

            // begin is read between the first = and the first -, and end after the last -, so only
            // a single range is understood.
            String bString = data.substring(data.indexOf("=") + 1,data.indexOf("-"));
            int begin = 0;
            if(!TextUtils.isEmpty(bString)) {
                begin = Integer.parseInt(bString);
            }
            Log.d(TAG,"getRange , b = " + bString + " , begin = " +begin);

            String eString = data.substring(data.lastIndexOf("-") + 1);

            int end = -1;
            if(!TextUtils.isEmpty(eString)) {
                end = Integer.parseInt(eString);

            }
            // -1 stays as the marker for an open end, which getStream reads as copy to the end of
            // the stream.
            if(end == -1 && fLength != 0) {
                end = fLength;
            }
            Log.d(TAG,"getRange , e = " + eString + " , end = " +end);

            range = new int[]{begin,end};

        }

        return range;
    }

    /**
     * Finds the disk URL of a file the proxy names by folder and file: the folder is looked up
     * among the entries of the top-level listing, then the file among that folder's entries, both
     * compared ignoring case. Returns null when either is not found, when fileName is empty, or
     * when DiskManager throws one of the two caught exceptions.
     */
    public String getUrlInDisk(String UpDirectory , String fileName) {

        String urlInDisk = null;

        if(TextUtils.isEmpty(fileName)) {
            return urlInDisk;
        }

        // With no folder, the folder name is the user followed directly by the bare file name,
        // e.g. u and a.m3u8 give ua.
        if(TextUtils.isEmpty(UpDirectory)) {
            String user =ParameterManager.getInstance().getUser();
            UpDirectory = user + fileName.substring(0, fileName.lastIndexOf("."));
        }

        // Turns proxy names back into the names stored on disk: .m3u8 becomes _m3u8.wmv and
        // .webvtt becomes _webvtt.wmv, the reverse of the renaming in getProxyUrl. The second
        // check is a separate if, so both run on every call.
        if(fileName.contains(".m3u8") && !fileName.contains("_m3u8.wmv")) {
            fileName = fileName.replace(".m3u8", "_m3u8.wmv");
        } if( fileName.contains(".webvtt") && !fileName.contains("_webvtt.wmv")) {
            fileName = fileName.replace(".webvtt", "_webvtt.wmv");
        }

        Log.d(TAG, "getUrlInDisk , UpDirectory = " +UpDirectory + " , fileName = " + fileName);

        try {
            // The outer loop does not stop at the first folder whose name matches; if the file is
            // not inside it, later entries with the same name are searched as well.
            ArrayList<HameFile> files = DiskManager.getInstance(mContext).getFileList(null, 0, Integer.MAX_VALUE, 1, null);
            Log.d(TAG, "getUrlInDisk , files = " +files );
            if(files != null && files.size() > 0) {
                HameFile file = null;
                for(int i = 0;i < files.size();i ++) {
                    file = files.get(i);
                    if(file == null) {
                        continue;
                    }
                    Log.d(TAG, "getUrlInDisk , to find UpDirectory = " +UpDirectory + " , i = "+ i +" , file.getName() = " + file.getName());

                    if(file.getName() == null) {
                        continue;
                    }

                    if (file.getName().equalsIgnoreCase(UpDirectory)) {

                        // list the files in this folder and look for fileName
                        ArrayList<HameFile> files1 = DiskManager.getInstance(mContext).getFileList(file, 0, Integer.MAX_VALUE, 10, null);
                        Log.d(TAG, "getUrlInDisk , find files1 in " +UpDirectory + " , files1 = "+files1 );
                        if(files1 != null && files1.size() > 0) {
                            HameFile file1 = null;
                            for(int j = 0;j < files1.size();j ++) {
                                file1 = files1.get(j);

                                Log.d(TAG, "getUrlInDisk , to find fileName = " + fileName + " , in UpDirectory = " +UpDirectory + " ," +
                                        " j = "+ j +" , file1.getName() = " + file1.getName());
                                // Returns on the first case-insensitive name match; getKey fetches
                                // the URL returned here.
                                if (file1.getName() != null && file1.getName().equalsIgnoreCase(fileName)) {

                                    return file1.getUrl();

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


        return urlInDisk;
    }

    public NanoHTTPD.Response getM3u8Response(String upDirectory, String url) {
        NanoHTTPD.Response response = null;
        StringBuilder ret = new StringBuilder();

        if(!TextUtils.isEmpty(url) && url.contains("http://")) {

            OkHttpClient client = new OkHttpClient();

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .build();

            okhttp3.Response response1;
            Log.d(TAG,"getM3u8Response , upDirectory = " +upDirectory);
            InputStream in;
            try {
                response1 = client.newCall(request).execute();

                Log.d(TAG,"getM3u8Response , response = " +response1.isSuccessful());
                // A non-success status skips reading, leaves ret empty and so yields 404.
                if (response1.isSuccessful()) {
                    Log.d(TAG,"getM3u8Response , response.body() = " + response1.body().toString());

                    String fileLength = response1.header("Content-Length");
                    String data = request.header("Content-Range");
                    Log.d(TAG,"getM3u8Response , length = " +fileLength +" , range = " +data);
                    in = response1.body().byteStream();
                    BufferedReader br = new BufferedReader(new InputStreamReader(in));
                    String line;


                    // rewrite every playlist and segment reference to point at the local proxy
                    while((line = br.readLine()) != null) {
                        Log.d(TAG, "getM3u8Response , parse in, line = " + line);
                        // Comment lines are kept as they are, except #EXT-X-MEDIA lines that carry
                        // a URI; empty lines skip both branches and are appended unchanged.
                        if(line.startsWith("#")) {

                            if(line.startsWith("#EXT-X-STREAM-INF")) {
                                // stream info lines are passed through unchanged
                            } else if(line.startsWith("#EXT-X-MEDIA")) {
                                if(line.contains("URI")) {
                                    // Takes the URI value assuming the form URI="...m3u8": +5
                                    // skips past URI=" and the end is just after the first m3u8 in
                                    // the line; e.g. URI="sub/a.m3u8" gives sub/a.m3u8.
                                    String url1 = line.substring(line.indexOf("URI") + 5,line.indexOf("m3u8") + 4);

                                    Log.d(TAG,"getM3u8Response , parse, TAG = #EXT-X-MEDIA , Contains URI, url1 = " +url1);

                                    // An absolute URI is reduced to its file name and placed in
                                    // upDirectory; a relative one is passed whole as the file
                                    // name, so any folders in it stay in the proxy path.
                                    if(url1.startsWith("http")) {
                                        String fileName = getM3u8Name(url1);
                                        String ProxyPath = getProxyUrl(upDirectory, fileName );
                                        Log.d(TAG,"getM3u8Response , parse ,  fileName = " +fileName + " , ProxyPath = " +ProxyPath);

                                        Log.d(TAG,"getM3u8Response , parse , replace 1, url1 = " +url1 + " , ProxyPath = " +ProxyPath);
                                        if(!TextUtils.isEmpty(ProxyPath)) {
                                            line = line.replace(url1, ProxyPath);
                                        }
                                    } else {
                                        String fileName1 = url1;
                                        String ProxyPath = getProxyUrl(upDirectory, fileName1);
                                        Log.d(TAG,"getM3u8Response , parse ,  replace 2,( fileName = url1 ) = " +url1 + " , ProxyPath = " +ProxyPath);

                                        if(!TextUtils.isEmpty(ProxyPath)) {
                                            line = line.replace(url1, ProxyPath);
                                        }
                                    }

                                }
                            }

                        } else if(line.length() > 0) {

                            String fileName = null;
                            String fileName1 = null;
                            String ProxyPath = null;
                            if(line.startsWith("http")) {
                                if(line.contains(".m3u8")) {

                                    fileName = getM3u8Name(line);
                                    ProxyPath = getProxyUrl(upDirectory, fileName );
                                    Log.d(TAG,"getM3u8Response , parse ,  fileName = " +fileName + " , ProxyPath = " +ProxyPath);

                                    Log.d(TAG,"getM3u8Response , parse , replace 3, line = " +line + " , ProxyPath = " +ProxyPath);
                                    if(!TextUtils.isEmpty(ProxyPath)) {
                                        line = line.replace(line, ProxyPath);
                                    }
                                } else if(line.contains(".ts")) {

                                    fileName = getTsName(line);
                                    ProxyPath = getProxyUrl(upDirectory, fileName );

                                    Log.d(TAG,"getM3u8Response , parse ,  fileName = " +fileName + " , ProxyPath = " +ProxyPath);

                                    Log.d(TAG,"getM3u8Response , parse , replace 4 , line = " +line + " , ProxyPath = " +ProxyPath);
                                    if(!TextUtils.isEmpty(ProxyPath)) {
                                        line = line.replace(line, ProxyPath);
                                    }
                                }

                            } else {
                                fileName1 = line;
                                ProxyPath = getProxyUrl(upDirectory, fileName1);
                                Log.d(TAG,"getM3u8Response , parse ,  replace 5,( fileName = line ) = " +line + " , path = " +ProxyPath);
                                if(!TextUtils.isEmpty(ProxyPath)) {
                                    line = line.replace(line, ProxyPath);
                                }
                            }

                        }
                        Log.d(TAG,"getM3u8Response , parsed out,line = " + line);

                        ret.append(line +"\r\n");

                    }

                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.d(TAG,"getM3u8Response , got m3u8 , builder = " + ret.toString());
            // If reading stops with an IOException partway, the lines gathered so far are still
            // served with OK; only an entirely empty result gives 404.
            if(ret == null || TextUtils.isEmpty(ret.toString())) {
                response =  new NanoHTTPD.Response(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", " request file from disk , got nothing , url = " + url);
            } else {

                response =  new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, "application/x-mpegURL", ret.toString());
            }
        } else {
            Log.e(TAG,"getM3u8Response() , url format error ! , url = " + url);
            response =  new NanoHTTPD.Response(NanoHTTPD.Response.Status.BAD_REQUEST, "text/plain", "read url form disk ,url format error");
        }

        return response;
    }

    public NanoHTTPD.Response getWebvttResponse(String url) {
        NanoHTTPD.Response response = null;
        StringBuilder ret = new StringBuilder();

        if(!TextUtils.isEmpty(url) && url.contains("http://")) {

            OkHttpClient client = new OkHttpClient();

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .build();

            okhttp3.Response response1;

            InputStream in;
            BufferedReader br;
            String line = null;
            try {
                response1 = client.newCall(request).execute();

                Log.d(TAG,"getWebvttResponse , response = " +response1.isSuccessful());
                if (response1.isSuccessful()) {
                    Log.d(TAG,"getWebvttResponse , response.body() = " + response1.body().toString());

                    in = response1.body().byteStream();
                    String encoding = "utf-8";
                    br = new BufferedReader(new InputStreamReader(in,encoding));
                    while((line = br.readLine()) != null) {
                        Log.d(TAG,"getWebvttResponse , line = " + line);
                        ret.append(line +"\r\n");

                    }


                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            Log.d(TAG,"getWebvttResponse() , got webvtt , ret = " + ret.toString());
            if(ret == null || TextUtils.isEmpty(ret.toString())) {
                response =  new NanoHTTPD.Response(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", " request file from disk , got nothing , url = " + url);
            } else {

                response =  new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, "text/plain", ret.toString());
            }
        } else {
            Log.e(TAG,"getWebvttResponse() , url format error ! , url = " + url);
            response =  new NanoHTTPD.Response(NanoHTTPD.Response.Status.BAD_REQUEST, "text/plain", "read url form disk ,url format error");
        }

        return response;
    }

    /**
     * Fetches a TS segment from url, forwarding the player's range value as the Range header, and
     * returns the bytes from memory. The key is looked up in disk folder pPath through getKey and
     * handed to OfflineMpc; when addKey returns 0 the body is decrypted chunk by chunk, otherwise
     * it is copied unchanged. The disk's Content-Length and Content-Range headers are copied onto
     * the reply, which is 206 when range was given and 200 when it was empty.
     */
    public NanoHTTPD.Response getTsResponse(String pPath ,String url,String range) {
        NanoHTTPD.Response response = null;
        Log.d(TAG,"getTsResponse() , range = " + range +" url = " + url);

        if(!TextUtils.isEmpty(url) && url.contains("http://")) {

            OkHttpClient client = new OkHttpClient();

            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url).addHeader("Range",range)
                    .build();

            Log.d(TAG,"request to disk ，getTsResponse , url = \r\n" +url);
            Log.d(TAG,"request to disk，getTsResponse , request = \r\n" +request);
            Log.d(TAG,"request to disk，getTsResponse , request.headers() = \r\n" +request.headers());
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            String ResLength = null,ResRange =null;
            // Set only after the whole body was read without an exception, so a partly read
            // segment is never sent.
            boolean ok = false;
            try {
                okhttp3.Response response1 = client.newCall(request).execute();

                Log.d(TAG,"response form disk ，getTsResponse , response.isSuccessful() = \r\n" + response1.isSuccessful());
                Log.d(TAG,"response form disk ，getTsResponse , response = \r\n" + response1);
                Log.d(TAG,"response form disk ，getTsResponse , response.headers() = \r\n" + response1.headers());

                ResLength = response1.header("Content-Length");
                ResRange =response1.header("Content-Range");
                if ( response1.isSuccessful()) {

                    Log.d("zzz",		   "---key--- getTsResponse() , got ts , to get Key, pPath = " + pPath);
                    // A key download and an addKey call happen on every segment request; no key is
                    // kept between calls here.
                    byte[] key = getKey(pPath );
                    Log.d("zzz",	  "---key--- getTsResponse() , got ts , getKey, key length = " + (key != null ? key.length : 0));

                    int status = OfflineMpc.getInstance().addKey(key);
                    Log.d("zzz",	  "1 getTsResponse() , got ts , addKey, status = " + status);

                    // 0 is the only status treated as success; any other value sends the body
                    // through undecrypted.
                    if(status == 0){

                        InputStream	  in = response1.body().byteStream();

                        // The buffer is filled as far as the stream allows before each call, and
                        // only those len bytes are passed to dencryptBuf and written out.
                        byte[] buffer = new byte[192512];
                        byte[] data = null;

                        int len;
                        // Each pass hands dencryptBuf a full 192512-byte chunk except possibly the
                        // last, so chunk boundaries sit at fixed offsets from the start of the
                        // body the disk returned.
                        while ((len = readFully(in, buffer)) > 0) {
                            data = OfflineMpc.getInstance().dencryptBuf(Arrays.copyOf(buffer, len));
                            outStream.write(data, 0, len);//保存视频
                        }

                        outStream.close();
                        in.close();

                    }else {
                        // key could not be added, pass the data through as it is
                        InputStream	  in = response1.body().byteStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            outStream.write(buffer, 0, len);
                        }
                        outStream.close();
                        in.close();


                    }
                    ok = true;
                }
            } catch (IOException e) {
                Log.d("zzz",			    "getTsResponse , IOException , e = " + e);
                e.printStackTrace();
            }catch (Exception e) {
                Log.d("zzz",			    "getTsResponse , IOException , e = " + e);
                e.printStackTrace();
            }

            // A failed or thrown disk request answers 404.
            if(ok) {
                ByteArrayOutputStream    out = null;
                out = outStream;

                // The status follows whether the player sent a range, not what status the disk
                // answered with.
                if(TextUtils.isEmpty(range)) {
                    response =  new NanoHTTPD.Response(NanoHTTPD.Response.Status.OK, "video/MP2T", new ByteArrayInputStream(out.toByteArray()));

                } else {
                    response =  new NanoHTTPD.Response(NanoHTTPD.Response.Status.PARTIAL_CONTENT, "video/MP2T",  new ByteArrayInputStream(out.toByteArray()));
                }
                response.addHeader("Connection","Keep-Alive");
                // Both values come straight from the disk reply; if it lacked them they are null
                // here.
                response.addHeader("Content-Length", ResLength);
                response.addHeader("Content-Range", ResRange);

                Log.d(TAG,"response to player ,getTsResponse(), get ts , res = \r\n" + response);

                Log.d(TAG,"response to player ,getTsResponse(), get ts , response to player ,get Connection = " + response.getHeader("Connection"));
                Log.d(TAG,"response to player ,getTsResponse(), get ts , response to player ,get Content-Length = " + response.getHeader("Content-Length"));
                Log.d(TAG,"!!!!!response to player ,getTsResponse() , get ts , response to player ,get Content-Range = " + response.getHeader("Content-Range"));

            } else {
                response =  new NanoHTTPD.Response(NanoHTTPD.Response.Status.NOT_FOUND, "text/plain", " request file from disk , got nothing , url = " + url);
            }
        } else {
            Log.e(TAG,"getTsResponse() , url format error ! , url = " + url);
            response =  new NanoHTTPD.Response(NanoHTTPD.Response.Status.BAD_REQUEST, "text/plain", "read url form disk ,url format error");
        }

        return response;
    }

    public InputStream getInputStream(String url,int[] range) {

        InputStream out = null;

        if(!TextUtils.isEmpty(url) && url.contains("http://")) {

            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder()
                    .url(url)
                    .build();

            Response response = null;
            try {
                response = client.newCall(request).execute();
                Log.d(TAG, "getTsResponse , response.headers() = " + response.headers());

                Log.d(TAG,"getTsResponse , response = " +response.isSuccessful());
                if (response.isSuccessful()) {

                    InputStream	in = response.body().byteStream();
                    // getStream reads the body to its end or to the range end and closes it before
                    // returning.
                    out = getStream(in,range);

                }
            } catch (IOException e) {
                Log.d(TAG,"getTsResponse , IOException , e = " + e);
                e.printStackTrace();
            }catch (Exception e) {
                Log.d(TAG,"getTsResponse , IOException , e = " + e);
                e.printStackTrace();
            }

        } else {
            Log.e(TAG,"getTsResponse() , url format error ! , url = " + url);
        }

        return out;
    }

    /**
     * Copies the wanted bytes of in into memory and returns them as a new stream, closing in on
     * the normal path. range is {begin, end} as getRangeInHeader produces, with end -1 for an open
     * end; null or {0,-1} copies everything.
     */
    private InputStream getStream(InputStream in,int[] range) {
        InputStream out = null;
        try {
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            //from the beginning
            if(range == null || (range[0] == 0 && range[1] == -1)) {

                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    outSteam.write(buffer, 0, len);
                }
            } else {
                int begin = range[0];
                int end = range[1];
                // A negative begin, or a closed end before begin, closes in and returns null.
                if(begin < 0 || (end != -1 && end < begin)) {
                    Log.e(TAG,"getStream() , range error , begin = " + begin + " , end = " + end);
                    in.close();
                    return null;
                }
                long toSkip = begin;
                // skip may move less than asked, so it is repeated until begin bytes are passed; a
                // result of 0 or less, as at end of stream, stops the loop instead of spinning.
                while (toSkip > 0) {
                    long skipped = in.skip(toSkip);
                    if(skipped <= 0) {
                        break;
                    }
                    toSkip -= skipped;
                }
                int count;
                byte[] chunk = new byte[1024];
                int as = 0;
                if(end == -1) {
                    while ((as = in.read(chunk, 0, chunk.length)) != -1) {
                        outSteam.write(chunk, 0,as);
                    }
                } else {
                    // The byte count is end minus begin plus one, so byte end itself is copied;
                    // e.g. range {100, 200} copies 101 bytes, offsets 100 through 200.
                    count = end - begin + 1;

                    int count1 = 0;
                    // Each read asks for at most the bytes still owed and the copy stops early at
                    // end of stream; e.g. {100,1000} on a 1000-byte body asks for 901 bytes but
                    // only 900 remain, so the -1 ends the copy.
                    while (count1 < count) {
                        int qq = in.read(chunk, 0, Math.min(chunk.length, count - count1));
                        if(qq == -1) {
                            break;
                        }
                        count1 += qq;
                        outSteam.write(chunk, 0, qq);
                    }
                }

            }

            outSteam.close();
            in.close();

            // On any exception out stays null, so callers get null rather than a partial stream.
            out = new ByteArrayInputStream(outSteam.toByteArray());

        }  catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"getStream() , error occurs , e = " + e);
        }


        return out;
    }

    /**
     * Keeps reading into buffer until it is full or the stream ends, since one read may return
     * fewer bytes than asked. Returns the count filled, which is 0 only when the stream was
     * already at its end; e.g. a 200000-byte body gives 192512, then 7488, then 0.
     */
    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        int n;
        while (total < buffer.length && (n = in.read(buffer, total, buffer.length - total)) != -1) {
            total += n;
        }
        return total;
    }

    // downloads the key file stored next to the media in the given folder
    private byte[] getKey(String path) {
        // Returns null when path is empty or no key.wmv is found in that folder; otherwise the
        // bytes read, which are empty when the request failed or threw.
        byte[] k = null;

        Log.d(TAG,"getKey() ,  path = " + path);
        if(TextUtils.isEmpty(path)) {
            Log.e(TAG,"getKey() , path  error ! , path = " + path);
        } else {

            // key.wmv contains neither .m3u8 nor .webvtt, so getUrlInDisk looks it up under this
            // exact name inside folder path.
            String url = getUrlInDisk(path, "key.wmv");

            if(!TextUtils.isEmpty(url) && url.contains("http://")) {

                OkHttpClient client = new OkHttpClient();

                okhttp3.Request request = new okhttp3.Request.Builder()
                        .url(url)
                        .build();

                Log.d(TAG,"request to disk ，getKey , url = \r\n" +url);
                Log.d(TAG,"request to disk，getKey , request = \r\n" +request);
                Log.d(TAG,"request to disk，getKey , request.headers() = \r\n" +request.headers());
                ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
                try {
                    okhttp3.Response response1 = client.newCall(request).execute();

                    Log.d(TAG,"response form disk ，getKey , response.isSuccessful() = \r\n" + response1.isSuccessful());
                    Log.d(TAG,"response form disk ，getKey , response = \r\n" + response1);
                    Log.d(TAG,"response form disk ，getKey , response.headers() = \r\n" + response1.headers());

                    if (response1.isSuccessful()) {

                        InputStream in = response1.body().byteStream();
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            outSteam. write(buffer, 0, len);
                        }

                        outSteam.close();
                        in.close();

                    }
                } catch (IOException e) {
                    Log.d(TAG,"getKey , IOException , e = " + e);
                    e.printStackTrace();
                }catch (Exception e) {
                    Log.d(TAG,"getKey , IOException , e = " + e);
                    e.printStackTrace();
                }

                // Taken after the try so that whatever was written, possibly nothing, is returned
                // even when the request failed.
                k = outSteam.toByteArray();
                Log.d(TAG,"getKey , ret length = " + k.length);

            } else {
                Log.e(TAG,"getKey() , url format error ! , url = " + url);
            }

        }

        return k;
    }

}
