/*
 * Background task that sets one download file's state through the download manager's disk manager,
 * passing 0 as the third argument, off the UI thread. DeviceNotFoundException and
 * ErrorCodeException are printed and swallowed, so the caller gets no failure signal, and the task
 * always yields null.
 */
package com.syrozo.ui.download2;

import android.os.AsyncTask;

import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;
import com.syrozo.download2.DownloadManager;

public final class DeleteFileTask extends AsyncTask {
    final DownloadingFragment fragment;
    private int fileId;
    private int state;

    public DeleteFileTask(DownloadingFragment fragment, int fileId, int state) {
        super();
        this.fragment = fragment;
        this.fileId = fileId;
        this.state = state;
    }

    private Void updateFileState() {
        try {
           
        	// The returned instance is discarded; the call only precedes the static getDiskManager
        	// lookup on the next line.
        	DownloadManager.getInstance(fragment.getActivity());
        	DownloadManager.getDiskManager().setDownloadFileState(fileId, state, 0);
        } catch (DeviceNotFoundException e) {
           e.printStackTrace();
        } catch (ErrorCodeException e) {
           e.printStackTrace();
        }
        
        return null;
    }

    protected final Object doInBackground(Object params[]) {
       return updateFileState();
    }
}
