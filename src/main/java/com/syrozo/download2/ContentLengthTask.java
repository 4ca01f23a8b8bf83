package com.syrozo.download2;

import android.os.AsyncTask;
import android.util.Log;

import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;
import com.syrozo.db.DownloadDbManager;
import com.syrozo.db.DownloadFile;

import java.util.List;

/**
 * Asks the server for the length of url, then has the device download it into dirId under name
 * (1024 is recorded when the length is unknown), and keeps a row for the file in the local
 * download database unless one with that name exists.
 */
final class ContentLengthTask extends AsyncTask<Void, Void, Long> {
    final DownloadManager downloadManager;
    final String dirId;
    String url;
    final String name;
    final String mediaName;
    final String thumbnail;

    ContentLengthTask(DownloadManager downloadManager, String dirId, String url, String name,
                      String mediaName, String thumbnail) {
        this.downloadManager = downloadManager;
        this.dirId = dirId;
        this.url = url;
        this.name = name;
        this.mediaName = mediaName;
        this.thumbnail = thumbnail;
    }

    @Override
    protected Long doInBackground(Void... params) {
        long size = DownloadManager.fetchContentLength(url);
        if (size <= 0) {
            size = 1024;
        }
        // The device fetches the bare segment; the key is uploaded by KeyUploadTask.
        if (url.endsWith(".tskey")) {
            url = url.substring(0, url.indexOf("key"));
        }
        try {
            Log.d(DownloadManager.logTag, "addDownloadFile name = " + name + ", dirId = " + dirId + ", size = " + size);
            DownloadManager.getDiskManager().addDownloadFile(dirId, name, url, size);
        } catch (DeviceNotFoundException | ErrorCodeException e) {
            e.printStackTrace();
        }
        return Long.valueOf(size);
    }

    @Override
    protected void onPostExecute(Long size) {
        super.onPostExecute(size);
        if (!DownloadDbManager.getInstance().isReady()) {
            DownloadDbManager.getInstance().initDatabase();
        }
        List<DownloadFile> list = DownloadDbManager.getInstance().queryFileByName2(name);
        if (list == null || list.size() <= 0) {
            DownloadDbManager.getInstance().addFile2(new DownloadFile(null, dirId, url, name, size.longValue(), mediaName, thumbnail));
        }
    }
}
