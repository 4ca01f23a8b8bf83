package com.syrozo.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;
import com.garlanix.cloud.sdk.DiskManager;
import com.garlanix.cloud.sdk.UploadFileTask;
import com.garlanix.cloud.sdk.UploadFileTask$UploadFileListener;
import com.garlanix.cloud.sdk.bean.DownloadFileInfo;
import com.garlanix.cloud.sdk.bean.HameFile;
import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;
import com.hk.cydara.anywhere.main.player.PlayUrlUtils;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.syrozo.db.DownloadDBManager;
import com.syrozo.db.DownloadFile;
import com.syrozo.sdk.hslparse.Hslm3u8;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.media.OfflineMpc;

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

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Single shared instance holding the disk manager and the current target folder. Downloads are
 * queued on the disk device, and each queued file is also recorded in the local download database.
 */
public class DownloadManager2 {
    private static DownloadManager2 downloadManager;
    private static DiskManager diskManager;
    private HameFile rootFile, downloadFile;
    private static String USER_SN = "udiskuser2";
    private static Context mContext;
    public static final String DOWNLOAD_INFO = "download_info";
    private static final String TAG = DownloadManager2.class.getSimpleName();

    private DownloadManager2(Context context) {
        Log.d(TAG, "DownloadManager2 init");
        mContext = context;
        diskManager = DiskManager.getInstance(context);
        init();
    }

    private void init() {
    }

    /**
     * Returns the folder named path under root, creating it only when the listing does not already
     * contain it. Returns null when the device is missing or reports an error code.
     */
    public HameFile makeFile(HameFile root, String path) {
        HameFile hameFile = null;
        try {
            hameFile = fileExist(root, path, 1);
            if (hameFile == null) {
                diskManager.makeDir(path, root);
                hameFile = fileExist(root, path, 1);
            }
        } catch (DeviceNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        } catch (ErrorCodeException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
        }
        return hameFile;
    }

    /**
     * Not synchronized, so two threads calling this at once for the first time can each build an
     * instance. Only the first call's context is kept.
     */
    public static DownloadManager2 getInstance(Context context) {
        if (downloadManager == null) {
            downloadManager = new DownloadManager2(context);
        }
        return downloadManager;
    }

    public DiskManager getDiskManager() {
        return diskManager;
    }

    /**
     * Pages through the listing 20 entries at a time and stops at the first page shorter than 20.
     * For example, 45 entries are fetched as pages of 20, 20 and 5. Returns null on a device
     * error, never a partial list.
     */
    public ArrayList<HameFile> getHameFiles(HameFile root, int fileType) {
        try {
            new ArrayList<HameFile>();
            ArrayList<HameFile> arrayList = new ArrayList<HameFile>();
            int offset = 0;
            int limit = 20;
            ArrayList<HameFile> fileList = diskManager.getFileList(root, offset, limit, fileType);
            arrayList.addAll(fileList);
            // If a full page is followed by an empty one, the loop stops after that empty page.
            while (fileList.size() >= limit) {
                offset += limit;
                fileList = diskManager.getFileList(root, offset, limit, fileType);
                if (fileList.size() > 0) {
                    arrayList.addAll(fileList);
                }
            }
            return arrayList;
        } catch (DeviceNotFoundException e) {
            e.printStackTrace();
        } catch (ErrorCodeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same 20-entry paging as getHameFiles, with 2048 passed through on every call.
     * Returns null on a device error.
     */
    public ArrayList<DownloadFileInfo> getDownloadList(int type) {
        try {
            new ArrayList<DownloadFileInfo>();
            ArrayList<DownloadFileInfo> result = new ArrayList<DownloadFileInfo>();
            int offset = 0;
            int limit = 20;
            ArrayList<DownloadFileInfo> list = diskManager.getDownloadFileInfo(offset, limit, type, 2048);
            result.addAll(list);
            while (list.size() >= limit) {
                offset += limit;
                list = diskManager.getDownloadFileInfo(offset, limit, type, 2048);
                if (list.size() > 0) {
                    result.addAll(list);
                }
            }
            return result;
        } catch (DeviceNotFoundException e) {
            e.printStackTrace();
        } catch (ErrorCodeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<HameFile> getVideoList() {
        return getHameFiles(rootFile, 2);
    }

    /**
     * Finds the first entry whose name matches exactly. Returns null when nothing matches or when
     * the listing failed.
     */
    public HameFile fileExist(HameFile hameFile, String fileName, int fileType) {
        HameFile file = null;
        ArrayList<HameFile> list = getHameFiles(hameFile, fileType);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().equals(fileName)) {
                    file = list.get(i);
                    break;
                }
            }
        }
        return file;
    }

    /**
     * Queues a download named name plus ".mp4" into rootFile. It throws if rootFile is still null.
     */
    public int downloadMedia(String name, String url) {
        Log.i(TAG,"download mp4 "+name);
        new GetContentLengthTask(rootFile.getId(), url, name+".mp4","","").execute();
        return 0;
    }

    public void pauseDownload() {

    }

    /**
     * For an .m3u8 url, this creates a per-user folder, uploads a title/thumbnail info file into
     * it, and then queues the playlist. For any other url, name, title and thumbnail stay empty
     * and the url is queued into the folder left from an earlier call.
     */
    public int downloadMedia(MediaBean mediaBean, List<UrlBean> mUrls) {
        for (UrlBean urlBean : mUrls) {
            String url = urlBean.getUrl();
            url = PlayUrlUtils.getRealPlayUrl(url);
            if (url == null) continue;
            Log.i(TAG, "downloadMedia url = " + url);
            Log.i(TAG, "downloadMedia name = " + mediaBean.getTitle() + ",Serial: " + urlBean.getTitle() + "," + urlBean.getSerial()
                    +"\nmediaBean.getThumbnail: "+mediaBean.getThumbnail()+"\nmediaBean.getImage: "+urlBean.getImage());
            String name ="";
            String title = "";
            String thumbnail ="";
            Uri uri = Uri.parse(url);
            String path = uri.getLastPathSegment();
            // getLastPathSegment can return null, for example for a url without a path, and that
            // would throw here.
            if (path.endsWith(".m3u8")) {
                title = mediaBean.getTitle()+"\t"+urlBean.getSerial();
                thumbnail = mediaBean.getThumbnail();
                String infoString = title + "\n" + thumbnail;
                //add info file
                String localPath = createFileWithByte(infoString.getBytes(), "info.wmv");
                // With a path of "abc.m3u8", the stored name is "abc_m3u8.wmv" and the folder is
                // "<user>_abc".
                name = path.substring(0, path.indexOf(".m3u8"))+"_m3u8.wmv";
                downloadFile = makeFile(null, ParameterManager.getInstance().getUser()+"_"+path.substring(0, path.indexOf(".m3u8")));
                if (downloadFile == null) continue;
                try {
                    diskManager.uploadFile(UploadFileTask.builder().setFilePath(localPath).setDirId(downloadFile.getId()).setListener(new UploadFileTask$UploadFileListener() {
                        @Override
                        public void onProgress(long hasUpload, long totalSize) {
                            if (hasUpload == totalSize) {
                                Log.d(TAG, "uploadInfo success");
                            }
                        }
                    }).create());
                } catch (DeviceNotFoundException | ErrorCodeException e) {
                    e.printStackTrace();
                }
            }
            if (downloadFile != null) {
                new GetContentLengthTask(downloadFile.getId(), url, name,title,thumbnail).execute();
            }
        }
        return 0;
    }

    /**
     * A url ending in ".tskey" stands for the segment url with the "key" suffix removed. For
     * example, "x/seg1.tskey" is queued as the segment "x/seg1.ts", and its key is fetched and
     * uploaded as well.
     */
    public int downloadMedia(String url) {
        String name = getMediaName(url);
        if (url.endsWith(".tskey")) {
            Log.d(TAG, "---url key---" + url);
            // indexOf finds the first "key" in the url, so a "key" earlier in the host or path
            // would cut the url too soon.
            name = getMediaName(url.substring(0, url.indexOf("key")));
        }
        if (downloadFile != null) {
            new GetContentLengthTask(downloadFile.getId(), url, name,"","").execute();
            if (url.endsWith(".tskey")){
                final String ts_url=url.substring(0,url.indexOf("key"));
                getKey(ts_url);
            }
        }
        return 0;
    }

    /**
     * Runs on the io scheduler and always emits null, so the subscriber does nothing. The key
     * upload happens as a side effect inside map.
     */
    private void getKey(final String ts_url) {
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new Func1<Integer, String>() {
                    @Override
                    public String call(Integer integer) {
                        StringBuilder bodyBuilder = new StringBuilder();
                        try {
                            URL tsurlcc = new URL(ts_url);
                            HttpURLConnection connectiontscc = (HttpURLConnection) tsurlcc.openConnection();
                            DataInputStream inputts = new DataInputStream(connectiontscc.getInputStream());
                            // Only the first 376 KiB of the segment are read to derive the key.
                            final int fileblocksize = 376 * 1024;
                            byte[] getData = DownloadManager2.this.readBytesFromInputStream(inputts, fileblocksize);
                            Log.i(TAG, "getData " + getData.length+" "+ts_url);
                            byte[] key = OfflineMpc.getInstance().getKey(getData);
                            if (key != null) {
                                Log.d(TAG, "---key--- " + key.length);
                                String filepath = DownloadManager2.createFileWithByte(key, "key.wmv");
                                try {
                                    diskManager.uploadFile(UploadFileTask.builder().setFilePath(filepath).setDirId(downloadFile.getId()).setListener(new UploadFileTask$UploadFileListener() {
                                        @Override
                                        public void onProgress(long hasUpload, long totalSize) {
                                            if (hasUpload == totalSize) {
                                                Log.d(TAG, "uploadKey success");
                                            }
                                        }
                                    }).create());
                                } catch (DeviceNotFoundException | ErrorCodeException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String key) {

                    }
                });
    }

    /**
     * Fills up to length bytes, stopping at end of stream. If the stream ends early, the array
     * stays full-size and its tail stays zero.
     */
    private byte[] readBytesFromInputStream(InputStream is, int length) throws IOException {
        int readsum = 0;
        int read = 0;
        byte[] data = new byte[length];
        // Passes the remaining count rather than the free space after readsum. Together with
        // readsum being updated after the check, this keeps the offset plus count within the
        // buffer.
        while (-1 != (read = is.read(data, readsum, length))) {
            length = length - read;
            if (length == 0) {
                break;
            }
            readsum = readsum + read;
        }
        return data;
    }

    /**
     * Overwrites name in external storage and returns its path even when writing failed.
     */
    private static String createFileWithByte(byte[] bytes, String name) {

        File file = new File(Environment.getExternalStorageDirectory(), name);
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;

        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bytes);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // fos is closed before bos. Any bytes still buffered in bos are already flushed by the
            // flush above.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return file.getAbsolutePath();
    }

    public void getDownloadProgress(HameFile hameFile, final String folderName) {
    }

    /**
     * Derives the stored file name from a download url.
     */
    public  String getMediaName(String sUrl) {
        String name = "";
        if (sUrl!=null&&sUrl.contains("/")){
            name=sUrl.substring(sUrl.lastIndexOf("/")+1);
            if (name.endsWith(".m3u8")){
                name = name.substring(0, name.indexOf(".m3u8"))+"_m3u8.wmv";
            }else if (name.endsWith(".webvtt")){
                name =name.substring(0, name.indexOf(".webvtt"))+"_webvtt.wmv";
            }
            Log.d(TAG, name);
        }
        return name;
    }

    /**
     * Acts only on the first entry of the first page. If that page is empty, get(0) throws an
     * unchecked exception that is not caught here.
     */
    public void resumeDownload() {
        try {
            ArrayList<DownloadFileInfo> list = diskManager.getDownloadFileInfo(0, 20, 2, 2048);
            String id = list.get(0).getId();
            diskManager.setDownloadFileState(id, 1, 2);
        } catch (DeviceNotFoundException e) {
            e.printStackTrace();
        } catch (ErrorCodeException e) {
            e.printStackTrace();
        }

    }

    public interface downloadProgress {
        void onDownloadProgress(int percent);

        void onDownloadState(int state);
    }

    /**
     * private task
     */
    private class GetContentLengthTask extends AsyncTask<Void, Void, Long> {
        private String url, dirId, name;
        private String title,image;

        public GetContentLengthTask(String id, String url, String name, String title,String image) {
            this.url = url;
            dirId = id;
            this.name = name;
            this.title  = title;
            this.image = image;
        }

        @Override
        protected Long doInBackground(Void... params) {
            return getContentLength(url);
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            Log.d(TAG, "content length is " + aLong);
            // When the length is unknown or not positive, 1024 is recorded as the size.
            if (null != aLong && aLong > 0) {
                new AddDownloadFileTask(dirId, url, name, aLong,title,image).execute();
            } else {
                new AddDownloadFileTask(dirId, url, name, 1024,title,image).execute();
            }
        }
    }

    private class AddDownloadFileTask extends AsyncTask<Void, Void, Void> {

        private String dirId, url, fileName;
        private long size;
        private String title,image;

        public AddDownloadFileTask(String dirId, String url, String fileName, long size, String title,String image) {
            this.dirId = dirId;
            this.url = url;
            this.size = size;
            this.fileName = fileName;
            this.title = title;
            this.image = image;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Queues the bare segment url. The key itself is handled by getKey.
                if (url.endsWith(".tskey")){
                    url = url.substring(0, url.indexOf("key"));
                }
                Log.d(TAG, "---Download---fileName = " + fileName + ",dirId = " + dirId + ",size = " + size);
                diskManager.addDownloadFile(dirId, fileName, url, size);
            } catch (DeviceNotFoundException | ErrorCodeException e) {
                e.printStackTrace();
                Log.e(TAG, e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The database row is added only when no row with this file name exists, so a repeated
            // name keeps the first url and size.
            if (!DownloadDBManager.getInstance().isInited()){
                DownloadDBManager.getInstance().init();
            }
            List<DownloadFile> list = DownloadDBManager.getInstance().queryFileByName(fileName);
            if (list ==null || list.size()<=0){
                DownloadFile file = new DownloadFile(null, dirId, url, fileName, size,title,image);
                DownloadDBManager.getInstance().addFile(file);
            }
            // Playlists are parsed after they are queued, using the url that was queued.
            if (fileName.endsWith("_m3u8.wmv")){
                Hslm3u8.parsePlaylist(mContext,url);
            }
            Log.d(TAG, "add downFile succeess");
        }
    }

    /**
     * Returns -1 for an empty url, a null client, a null response or an I/O error. It can also
     * return -1 when the response has no declared length.
     */
    private long getContentLength(String url) {
        if (url.endsWith(".tskey")){
            url=url.substring(0,url.indexOf("key"));
        }
        long size = -1;
        if(TextUtils.isEmpty(url)) {
            return size;
        }

        HttpClient client = null;
        HttpGet get = null;
        StringBuffer strBuf = new StringBuffer();

        client = getHttpClient();
        get = new HttpGet(url);
        // The Authorization header is sent on every request.
        get.addHeader("User-Agent", "mediaclient@app");
        get.addHeader("Authorization", "Bearer YOUR_ACCESS_TOKEN");
        try {
            if(client != null) {
                HttpResponse response = client.execute(get);
                if(response == null) {
                    Log.d(TAG, "executeGet url = " + url + "response = null");
                } else {
                    size = response.getEntity().getContentLength();
                }
            } else {
                Log.e(TAG, "getHttpClient() = null");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * Returns null if building the client throws. The timeouts are 30 s for connecting and 30 s
     * for reading.
     */
    public static HttpClient getHttpClient() {
        HttpClient client = null;

        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");
            HttpProtocolParams.setUseExpectContinue(params, true);

            HttpConnectionParams.setConnectionTimeout(params, 30000);
            HttpConnectionParams.setSoTimeout(params, 30000);

            SchemeRegistry schReg = new SchemeRegistry();
            schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            schReg.register(new Scheme("https", sf, 443));

            ClientConnectionManager conManager = new ThreadSafeClientConnManager(
                    params, schReg);

            client = new DefaultHttpClient(conManager, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return client;
    }
}
