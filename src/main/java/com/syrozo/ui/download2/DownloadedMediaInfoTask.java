/*
 * AsyncTask that resolves one group url to a remote file with findFile and lists its entries in
 * the background. On the main thread it looks for an entry named info.wmv. If that entry has a
 * url, the file is fetched on the io scheduler and its lines go to DownloadedInfoCallback.
 * Whatever the outcome, it decrements the fragment's pendingCount, and the task that reaches zero
 * pushes groupList into the adapter and ends the loading indicator.
 */
package com.syrozo.ui.download2;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.garlanix.cloud.sdk.bean.HameFile;
import com.syrozo.download2.DownloadManager;

import java.util.ArrayList;
import java.util.Iterator;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class DownloadedMediaInfoTask extends AsyncTask {
	final DownloadedFragment fragment;
	
	private String path;
	private int type;

	public DownloadedMediaInfoTask(DownloadedFragment fragment,
			String path) {
		super();
		this.fragment = fragment;
		this.path = path;
		type = 1;
	}

	protected final Object doInBackground(Object params[]) {
		
		Log.d(DownloadedFragment.TAG, "--doInBackground-- getHameFiles");
		
		DownloadManager.getInstance(fragment.getContext());
		HameFile hameFile = DownloadManager.findFile(path, type);
		if (hameFile != null) {
			// A null return for a file that is not found still reaches onPostExecute, so the count
			// is still decremented.
			return DownloadManager.listFiles(hameFile, 10);
		} else {
			return null;
		}
	}

	protected final void onPostExecute(Object obj) {
		
		ArrayList<HameFile> mediaList = (ArrayList) obj;
		super.onPostExecute(mediaList);
		
		Log.d(DownloadedFragment.TAG, "--onPostExecute-- getMediaInfo");
		
		if (mediaList != null && mediaList.size() > 0) {
			 Iterator iterator = mediaList.iterator();
			while (iterator.hasNext()) {
				HameFile file = (HameFile) iterator.next();
				// Only the first info file is read
				if (file.getName().equals("info.wmv")) {
					final String url = file.getUrl();
					Log.d(DownloadedFragment.TAG, "infoUrl = " + url);
					if (!TextUtils.isEmpty(url))
						Observable.just(Integer.valueOf(0))
								.subscribeOn(Schedulers.io())
								.map(new DownloadedInfoFetcher(fragment, url))
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new DownloadedInfoCallback(fragment, path));
					// The break sits outside the url check, so an info.wmv with an empty url also
					// stops the search.
					break;
				}
			}

		}
		// Decremented even for null or empty results, so a group without media cannot hold back
		// the refresh.
		fragment.pendingCount--;
		
		Log.e(DownloadedFragment.TAG, "count = " + fragment.pendingCount );

		// Refresh the list once every group has been processed
		 if (fragment.adapter == null || fragment.pendingCount > 0)
	            return;
		if (fragment.groupList != null)
            fragment.adapter.setItems(fragment.groupList);
        fragment.adapter.notifyDataSetChanged();
        fragment.loadView.setComplete();
	}
}
