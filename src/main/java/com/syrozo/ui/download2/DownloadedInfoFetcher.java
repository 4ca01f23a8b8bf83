/*
 * RxJava mapping function that ignores its input and downloads the text at url line by line.
 * DownloadedMediaInfoTask runs it on the io scheduler.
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

final class DownloadedInfoFetcher implements Func1 {
	final DownloadedFragment fragment;
	final String url;

	DownloadedInfoFetcher(DownloadedFragment fragment, String url) {
		super();
		this.fragment = fragment;
		this.url = url;
	}

	private ArrayList<String> fetchInfo() {
		// The result stays null for a malformed url, because the list is created only after the
		// URL parses. An IOException after that returns the lines read so far, possibly none.
		ArrayList<String> infoList = null;
		URL urlConnect;
		try {
			urlConnect = new URL(url);
			infoList = new ArrayList<String>();
			HttpURLConnection connection = (HttpURLConnection) urlConnect
					.openConnection();

			DataInputStream stream = new DataInputStream(
					connection.getInputStream());

			BufferedReader bufferedReader = new BufferedReader(
					new InputStreamReader(stream));
			// Reads until the end of the stream and logs each line as it arrives.
			do {
				String line = bufferedReader.readLine();
				if (line == null)
					break;
				infoList.add(line);
				Log.d(DownloadedFragment.TAG, (new StringBuilder()).append("line = ").append(line).toString());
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
