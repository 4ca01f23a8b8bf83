/*
 * RxJava consumer run on the main thread with the lines of a group's info file. With at least two
 * lines, the first is stored as path and the second as dir on each group whose url equals
 * fileName. Null or shorter results change nothing.
 */
package com.syrozo.ui.download2;

import com.syrozo.download.DownloadTaskInfo;

import java.util.ArrayList;
import java.util.Iterator;

import rx.functions.Action1;

final class DownloadingInfoCallback implements Action1 {
	
    final String fileName;
    final DownloadingFragment fragment;

    DownloadingInfoCallback(DownloadingFragment fragment, String fileName) {
        super();
        this.fragment = fragment;
        this.fileName = fileName;
    }

    public final void call(Object obj) {
    	
        ArrayList infoList = (ArrayList) obj;
        
        if (infoList != null && infoList.size() >= 2) {
        	
            String codeUrl = (String) infoList.get(0);
            String url = (String) infoList.get(1);
            
            // groupList is read at delivery time, so the update lands in whichever list the latest
            // poll built.
            Iterator iterator = fragment.groupList.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                DownloadTaskInfo info = (DownloadTaskInfo) iterator.next();
                if (info.getUrl().equals(fileName)) {
                    info.setPath(codeUrl);
                    info.setDir(url);
                }
            } while (true);
            
        }
    }
}
