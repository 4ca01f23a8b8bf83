/*
 * AsyncTask that refines one downloading group's sizes. In the background it resolves the group
 * url with findFile and lists the remote entries. On the main thread it compares those entries
 * with the polled fileList, starts a fetch when it finds info.wmv, and writes new size values into
 * the matching group. Each run decrements pendingCount and, at zero or below, schedules message 2
 * so the handler refreshes the adapter.
 */
package com.syrozo.ui.download2;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.garlanix.cloud.sdk.bean.DownloadFileInfo;
import com.garlanix.cloud.sdk.bean.HameFile;
import com.syrozo.download.DownloadTaskInfo;
import com.syrozo.download2.DownloadManager;

import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class DownloadingMediaInfoTask extends AsyncTask {
    final DownloadingFragment fragment;
    private String path;
    private int type;

    public DownloadingMediaInfoTask(DownloadingFragment fragment, String path) {
        super();
        this.fragment = fragment;
        this.path = path;
        type = 1;
    }

    protected final Object doInBackground(Object params[]) {
    	
    	Log.d(DownloadingFragment.TAG, "--doInBackground-- getHameFiles");
    	
    	DownloadManager.getInstance(fragment.getContext());
    	HameFile hameFile = DownloadManager.findFile(path, type);
        if (hameFile != null) {
        	return DownloadManager.listFiles(hameFile, 10);
        } else {
            // A null result skips the remote comparison. The group is still updated from its local
            // file infos, and the count is still decremented.
            return null;
        }
    }

    protected final void onPostExecute(Object obj) {
       
    	ArrayList mediaList = (ArrayList) obj;
        super.onPostExecute(mediaList);
        
        Log.d(DownloadingFragment.TAG, "--onPostExecute-- getMediaInfo");
        
        long downloadedSize = 0L;
        long totalsize = 0L;
        if (mediaList != null && mediaList.size() > 0) {
            for(HameFile hameFile : (ArrayList<HameFile>) mediaList){
                
                // Files missing from the download list count with their full size
                boolean exist = true;
                
                // A remote entry matches a local file only if both the group url (the path minus
                // its leading character) and the file name agree. The inner loop stops at the
                // first match.
                for (java.util.Iterator iterator = fragment.fileList.iterator(); iterator.hasNext();) {
                    DownloadFileInfo download = (DownloadFileInfo) iterator.next();
                   
                    String url = download.getPath();
                    if (url.substring(1).equals(path) && download.getName().equals(hameFile.getName())) {
                        exist = false;
                        break;
                    }
                }

                if (exist) {
                    downloadedSize =  totalsize + hameFile.getSize();
                    totalsize = totalsize + hameFile.getSize();
                }
                // Unlike the downloaded list, this loop does not stop at info.wmv. Every entry
                // still takes part in the sums, and each entry with that name starts its own
                // fetch.
                if (hameFile.getName().equals("info.wmv")) {
                    String url = hameFile.getUrl();
                    Log.d(DownloadingFragment.TAG, (new StringBuilder()).append("infoUrl = ").append(url).toString());
                    if (!TextUtils.isEmpty(url))
                        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new DownloadingInfoFetcher(fragment, url)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadingInfoCallback(fragment, path));
                }

                
            };

        }
        // Only the group whose url equals path is touched. Its size fields from the handler are
        // overwritten with values built from the remote pass plus its local file infos.
        for(DownloadTaskInfo group : fragment.groupList){
            
            if (group.getUrl().equals(path)) {
                ArrayList fileinfo = group.getFileInfos();
                if (fileinfo.size() > 0) {
                    DownloadFileInfo download;
                    // The loop body adds each file's offset to downloadedSize, and the for update
                    // then adds its size to totalsize. Example: two files with offsets 30 and 40
                    // and sizes 100 each add 70 and 200.
                    for (java.util.Iterator iterator1 = fileinfo.iterator(); iterator1.hasNext(); totalsize = totalsize + download.getSize()) {
                        download = (DownloadFileInfo) iterator1.next();
                        downloadedSize = downloadedSize + download.getOffset();
                       
                    }
                }
                group.setTotalSize(downloadedSize);
                group.setDownloadedSize(totalsize);
            }

        }
        
        fragment.pendingCount--;
        Log.e(DownloadingFragment.TAG, (new StringBuilder()).append("count = ").append(fragment.pendingCount).toString());
        if (fragment.pendingCount <= 0) {
            // removeMessages plus a 500 ms delay collapses near-simultaneous completions into one
            // refresh. The check is <= 0 so that counts pushed below zero by tasks from an earlier
            // poll still trigger it.
            fragment.handler.removeMessages(2);
            fragment.handler.sendEmptyMessageDelayed(2, 500L);
        }
    }
}
