/*
 * Main-thread handler for the downloading list. Message 1 carries a polled file list. The handler
 * rebuilds groupList with one DownloadTaskInfo per distinct title after the first underscore of
 * each path, sums sizes per group by url, and starts a DownloadingMediaInfoTask per group. Message
 * 2, sent by the media tasks, pushes groupList into the adapter and ends the loading indicator.
 */
package com.syrozo.ui.download2;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.garlanix.cloud.sdk.bean.DownloadFileInfo;
import com.syrozo.download.DownloadTaskInfo;

import java.util.ArrayList;

final class DownloadingHandler extends Handler {
    final DownloadingFragment fragment;

    DownloadingHandler(DownloadingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void handleMessage(Message message) {
    	
        if (message.what == 1) {
        	
        	Log.d(DownloadingFragment.TAG, "---UPDATE DOWNLOAD LIST---");
        	
            // Both lists are replaced on each poll. The media tasks and info callbacks read these
            // fields when they run, not when they were started.
            fragment.fileList = (ArrayList) message.obj;
            fragment.groupList = new ArrayList();
            if (fragment.fileList != null && fragment.fileList.size() > 0) {
                for (int k = 0; k < fragment.fileList.size(); k++) {
                	DownloadTaskInfo download = new DownloadTaskInfo();
                    
                    String path = fragment.fileList.get(k).getPath();
                    int n = path.indexOf("_");
                    
                    // Example: "/7_show" gives the title "show". With no underscore, n is -1 and
                    // the whole path becomes the title.
                    String title = path.substring(n + 1);
                    // Skip titles that already have a group
                    boolean exist = false;
                    if (fragment.groupList.size() > 0) {
                        java.util.Iterator iterator = fragment.groupList.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            DownloadTaskInfo existing = (DownloadTaskInfo) iterator.next();
                            
                            if (title.equals(existing.getTitle())) {
                                exist = true;
                                break;
                            }
                        } while (true);
                    }
                    
                    if (!exist) {
                        download.setTitle(title);
                        // The url drops the leading character, giving "7_show" here. It is the key
                        // for both the size sums below and the remote media lookup.
                        download.setUrl(path.substring(1));
                        
                        fragment.groupList.add(download);
                    }
                }

            }else{
            	 
            	 // On an empty or null poll, groupList is the fresh empty list, so the adapter is
            	 // cleared right away and no tasks start.
            	 if (fragment.groupList != null)
                     fragment.adapter.setItems(fragment.groupList);
                 fragment.adapter.notifyDataSetChanged();
                 fragment.loadView.setComplete();
            	
            }

            if (fragment.groupList.size() > 0) {
            	
                // Reset to the group count on every poll; each task's onPostExecute decrements it.
                fragment.pendingCount = fragment.groupList.size();
                for(DownloadTaskInfo group : fragment.groupList){
                   
                    String url = group.getUrl();
                    ArrayList<DownloadFileInfo> tempList = new ArrayList();
                    long downloadedSize = 0;
                    for (java.util.Iterator iterator1 = fragment.fileList.iterator(); iterator1.hasNext();) {
                        DownloadFileInfo download = (DownloadFileInfo) iterator1.next();
                        String path = download.getPath();
                        if (path.substring(1).equals(url)) {
                            tempList.add(download);
                            // These sums are provisional, because DownloadingMediaInfoTask writes
                            // new size values into the group.
                            downloadedSize = downloadedSize + download.getSize();
                        }
                    }

                    group.setDownloadedSize(downloadedSize);
                    group.setFileInfos(tempList);

                    new DownloadingMediaInfoTask(fragment, group.getUrl()).execute();
                }

               
            }
        }
        
        // A separate if rather than else: message 2 is independent of message 1, and the media
        // task debounces it with removeMessages and a 500 ms delay.
        if (message.what == 2) {
            if (fragment.groupList != null)
                fragment.adapter.setItems(fragment.groupList);
            fragment.adapter.notifyDataSetChanged();
            fragment.loadView.setComplete();
        }
    }
}
