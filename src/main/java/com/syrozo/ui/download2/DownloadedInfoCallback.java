/*
 * Main-thread RxJava consumer of the lines fetched from an info file. It needs at least two lines:
 * the first becomes the path and the second the dir of every group whose url equals fileName. Null
 * or shorter results are ignored.
 */
package com.syrozo.ui.download2;

import com.syrozo.download.DownloadTaskInfo;

import java.util.ArrayList;
import java.util.Iterator;

import rx.functions.Action1;

final class DownloadedInfoCallback implements Action1 {
    final String fileName;
    final DownloadedFragment fragment;

    DownloadedInfoCallback(DownloadedFragment fragment, String fileName) {
        super();
        this.fragment = fragment;
        this.fileName = fileName;
    }

    public final void call(Object obj) {
        String codeUrl;
        String url;
        ArrayList infoList;
        infoList = (ArrayList) obj;
        if (infoList == null || infoList.size() < 2) {
            return;
        }
        codeUrl = (String) infoList.get(0);
        url = (String) infoList.get(1);

        // groupList is read when the result arrives, so the update lands in whichever list the
        // latest handler pass built.
        Iterator iterator = fragment.groupList.iterator();
        while (iterator.hasNext()) {
            DownloadTaskInfo info = (DownloadTaskInfo) iterator.next();
            if (info.getUrl().equals(fileName)){
                DownloadTaskInfo downloadTaskInfo = info;
                downloadTaskInfo.setPath(codeUrl);
                downloadTaskInfo.setDir(url);
            }
        }
    }
}
