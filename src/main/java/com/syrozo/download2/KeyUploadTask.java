package com.syrozo.download2;

import android.util.Log;

import com.garlanix.cloud.sdk.UploadFileTask;
import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;

import net.media.OfflineMpc;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.functions.Func1;

/**
 * Runs on the io scheduler: reads the start of the encrypted segment tsUrl, asks the offline
 * player for its key and uploads the key as key.wmv into the current device directory. Emits
 * null; the upload is the work.
 */
final class KeyUploadTask implements Func1<Integer, Object> {
    final DownloadManager downloadManager;
    final String tsUrl;

    KeyUploadTask(DownloadManager downloadManager, String tsUrl) {
        this.downloadManager = downloadManager;
        this.tsUrl = tsUrl;
    }

    @Override
    public final Object call(Integer ignored) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(tsUrl).openConnection();
            InputStream stream = connection.getInputStream();
            byte[] data = DownloadManager.readStream(stream);
            stream.close();
            byte[] key = OfflineMpc.getInstance().getKey(data);
            if (key != null && downloadManager.currentDir != null) {
                String keyFile = DownloadManager.saveToSdcard(key, "key.wmv");
                DownloadManager.getDiskManager().uploadFile(UploadFileTask.builder()
                        .setFilePath(keyFile)
                        .setDirId(downloadManager.currentDir.getId())
                        .setListener(new UploadProgressListener(downloadManager))
                        .create());
            }
        } catch (IOException | DeviceNotFoundException | ErrorCodeException e) {
            Log.e(DownloadManager.logTag, "key upload failed: " + e);
        }
        return null;
    }
}
