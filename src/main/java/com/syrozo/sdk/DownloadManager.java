/*
 * Sets up a folder tree on a DiskManager device and queues remote stream downloads into it.
 * getInstance builds one shared instance, whose constructor finds or creates a root folder named
 * by USER_SN. downloadMedia finds or creates a folder per media id under that root and an entry
 * named from the URL, then starts GetContentLengthTask. That task reads the URL's content length
 * over HTTP in the background and passes a positive result to AddDownloadFileTask, which registers
 * the download with DiskManager. Every folder lookup goes through fileExist, which pages through
 * listings with getHameFiles.
 */
package com.syrozo.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.garlanix.cloud.sdk.DiskManager;
import com.garlanix.cloud.sdk.bean.HameFile;
import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class DownloadManager {
    private static final String TAG = "DownloadManager";
    /**
     * Static, yet assigned by the constructor, so it holds the context given to the first
     * getInstance call.
     */
    private static Context mContext;
    private static DiskManager diskManager;

    /**
     * Name of the root folder; init passes it to makeFile with a null parent.
     */
    private static String USER_SN = "demo_user_android";
    /**
     * Set once by init; holds null if makeFile failed there.
     */
    private HameFile rootFile;

    private static DownloadManager downloadManager;

    private DownloadManager(Context context) {
        this.mContext = context;
        diskManager = DiskManager.getInstance(context);
        init();
    }

    private void init() {
        rootFile = makeFile(null, USER_SN);
    }

    /**
     * Looks the name up with type 1 under the given parent and, if absent, creates it and lists
     * again, so the returned object always comes from a listing. Returns null when either lookup
     * fails or DiskManager throws. downloadMedia also uses this for the per-file entry, so that
     * entry is created with makeDir too.
     */
    public HameFile makeFile(HameFile file, String name) {
        HameFile hamefile = null;
        try {
            hamefile = fileExist(file, name, 1);
            if (hamefile == null){
                diskManager.makeDir(name, file);
                hamefile = fileExist(file, name, 1);
            }
        } catch (DeviceNotFoundException e) {
            e.printStackTrace();
        } catch (ErrorCodeException e) {
            e.printStackTrace();
        }
        return hamefile;
    }

    /**
     * Only the first call builds the instance; later callers get it back and their context is not
     * used.
     */
    public static DownloadManager getInstance(Context context) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager(context);
        }
        return downloadManager;
    }

    /**
     * Fetches pages of 20 starting at offset 0 until a page comes back short. With 45 entries it
     * reads 20, 20, then 5 and stops, returning 45. With exactly 40, the third page is empty and
     * ends the loop. Any exception discards the pages already gathered and yields null.
     */
    public ArrayList<HameFile> getHameFiles(HameFile f, int type) {
        try {
            ArrayList<HameFile> files = new ArrayList<HameFile>();
            ArrayList<HameFile> tmp_files = new ArrayList<HameFile>();
            int i = 0;
            int step = 20;
            tmp_files = diskManager.getFileList(f, i, step, type);
            files.addAll(tmp_files);
            // a full page means there may be more entries
            while (tmp_files.size() >= step) {
                i = i + step;
                tmp_files = diskManager.getFileList(f, i, step, type);
                if (tmp_files.size() > 0) {
                    files.addAll(tmp_files);
                }
            }

            return files;
        } catch (DeviceNotFoundException e) {
            e.printStackTrace();
        } catch (ErrorCodeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Linear scan by exact, case-sensitive name; the first match wins, and null means no match or
     * a failed listing.
     */
    public HameFile fileExist(HameFile f, String name, int type) {
        HameFile file = null;
        ArrayList<HameFile> files = getHameFiles(f, type);
        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                if (files.get(i).getName().equals(name)) {
                    return files.get(i);
                }
            }
        }
        return file;
    }

    /**
     * Always returns 0, since the real work runs later on background tasks. For media id "m1" and
     * URL ".../abc.m3u8", it makes folder "m1" under the root, an entry "abc" inside it, and
     * queues the download as "abc.m3u8".
     */
    public int downloadMedia(String media_id, String media_url) {
        HameFile vod = makeFile(rootFile, media_id);
        if (vod != null) {
            String fileName = getMediaName(media_url);
            final HameFile file = makeFile(vod, fileName);
            Log.i(TAG, "downloadMedia " + fileName);
            // If makeFile returned null for the file entry, nothing is queued. The remote name
            // gets ".m3u8" appended, which DownloadDBManager later looks up as "_m3u8.wmv".
            if (file != null) {
                new GetContentLengthTask(file.getId(), media_url ,fileName+".m3u8" ).execute();
            }
        }

        return 0;
    }

    public int downloadMedia(MediaBean media, List<UrlBean> url_list) {
        return 0;
    }

    public void getDownloadProgress(HameFile dirFile, String file_id) {
    }

    public interface downloadProgress {
        public void onDownloadProgress(int progress);

        public void onDownloadState(int state);
    }

    /**
     * Returns "" when the URL is null or has no "/", and also when it ends in "/".
     */
    public String getMediaName(String media_url) {
        String name = "";
        if (media_url != null && media_url.contains("/")) {
            // The substring keeps the leading "/", which is why the next step starts at index 1.
            String tmp = media_url.substring(media_url.lastIndexOf("/"));
            // Takes the text between the last "/" and ".m3u8", so ".../abc.m3u8?x" gives "abc"; a
            // URL with a "/" but no ".m3u8" gives all the text after the last "/".
            int end = tmp.indexOf(".m3u8");
            name = tmp.substring(1, end >= 0 ? end : tmp.length());
            Log.i(TAG, name);
        }
        return name;
    }

    /**
     * Runs the network call off the main thread; onPostExecute then runs on the main thread and
     * starts the next task.
     */
    private class GetContentLengthTask extends AsyncTask<Void, Void, Long> {
        private String dirId;
        private String url;
        private String  fileName;

       public GetContentLengthTask(String dirId, String url, String fileName) {
            this.url = url;
            this.dirId = dirId;
            this.fileName = fileName;
        }

        @Override
        protected Long doInBackground(Void... params) {
            long contentLength = getContentLength(this.url);
            return contentLength;
        }

        @Override
        protected void onPostExecute(Long result) {
            super.onPostExecute(result);
            Log.i("dev", "content length is " + result);
            // A null, zero or negative length, which includes the -1 failure value, ends the chain
            // without queueing anything.
            if(result != null && result > 0) {
                new AddDownloadFileTask(this.dirId, this.url, this.fileName,result).execute();
            }
        }
    }

    /**
     * Second step of the chain, which hands folder id, remote name, URL and size to DiskManager.
     */
    private class AddDownloadFileTask extends AsyncTask<Void, Void, Void> {
        private String dirId;
        private String url;
        private String fileName;
        private long size;

        public AddDownloadFileTask(String dirId, String url,String filename, long size) {
            this.dirId = dirId;
            this.url= url;
            this.size = size;
            this.fileName=filename;
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // Device and error-code failures are only logged, so the caller never learns the file
            // was not added.
            try {
                diskManager.addDownloadFile(dirId, fileName, url, size);
            } catch (DeviceNotFoundException e) {
                e.printStackTrace();
                Log.e("udisk" , e.getMessage());
            } catch (ErrorCodeException e) {
                e.printStackTrace();
                Log.e("udisk" , e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

    }

    /**
     * Sends a full GET and takes the length from the response entity rather than doing a HEAD
     * request. Returns -1 for an empty URL, a null response or an IOException. It also returns
     * whatever the entity reports, which is negative when the server sends no length.
     */
    private long getContentLength(String url) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        long contentLength = -1;
        StringBuffer sb = new StringBuffer();
        HttpClient httpClient = getHttpClient();

        HttpGet httpGet = new HttpGet(url);
        httpGet.addHeader("User-Agent", "mediaclient@example");
        httpGet.addHeader("Authorization", "Bearer YOUR_API_TOKEN");
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);

            if (httpResponse == null) {
                Log.d(TAG, "executeGet url = " + url + "response = " + httpResponse);
                return -1;
            }
            HttpEntity entity = httpResponse.getEntity();
            contentLength = entity.getContentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return contentLength;
    }


    /**
     * Builds a new client on every call, with 30-second connect and read timeouts, plain sockets
     * on port 80 and SSL on port 443. Returns null if any setup step throws.
     */
    public static HttpClient getHttpClient() {
        HttpClient httpClient = null;
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
            HttpProtocolParams.setUseExpectContinue(params, true);
            HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
            HttpConnectionParams.setSoTimeout(params, 30 * 1000);

            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", sf, 443));

            ClientConnectionManager conManager = new ThreadSafeClientConnManager(params, schReg);

            httpClient = new DefaultHttpClient(conManager, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpClient;
    }
}
