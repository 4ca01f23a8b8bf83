/*
 * RxJava map step that discards its input and returns the lines of the text at url. The text is
 * fetched over HttpURLConnection on the scheduler DownloadingMediaInfoTask subscribes it on.
 */
package com.syrozo.ui.download2;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import rx.functions.Func1;

final class DownloadingInfoFetcher implements Func1 {
    final DownloadingFragment fragment;
    final String url;

    DownloadingInfoFetcher(DownloadingFragment fragment, String url) {
        super();
        this.fragment = fragment;
        this.url = url;
    }

    private ArrayList<String> fetchInfo() {
    	
    	URL urlConnect;
        // Stays null if the URL is malformed. After parsing it is an empty list, so an IOException
        // during connect or read returns only the lines read before the failure.
        ArrayList infoList = null;
        try {
        	
           urlConnect = new URL(url);
           infoList = new ArrayList();
            HttpURLConnection connection = (HttpURLConnection) urlConnect.openConnection();
            DataInputStream stream = new DataInputStream(connection.getInputStream());

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));
            // Each line is logged as it is read, and the end of the stream ends the loop.
            do {
                String line = bufferedReader.readLine();
                if (line == null)
                    break;
                infoList.add(line);
                Log.d(DownloadingFragment.TAG, (new StringBuilder()).append("line = ").append(line).toString());
            } while (true);
            
        } catch (IOException e) {
            e.printStackTrace();
        }
        return infoList;
    }

    public final Object call(Object obj) {
        return fetchInfo();
    }
}
