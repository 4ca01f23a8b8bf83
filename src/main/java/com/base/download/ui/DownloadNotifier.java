/*
 * Holds the state shared by DownloadListenerAdapter and NotificationLoop: the downloading and
 * finished bean lists, the completed and failed flags, the notification manager and the current
 * Notification. The constructor registers the listener with DownloadManager and starts a
 * background thread that runs the loop while running stays true.
 */
package com.base.download.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.base.download.util.DlBean;
import com.base.download.util.DlListener;
import com.base.download.util.DownloadManager;

import java.util.ArrayList;
import java.util.List;

public final class DownloadNotifier {
	/**
	 * Progress notifications use this id; completion and failure notifications use this id plus
	 * one.
	 */
	int notificationId = 0x1C81;
	List<DlBean> downloadingList = new ArrayList<DlBean>();
	List<DlBean> finishedList = new ArrayList<DlBean>();
	NotificationManager notificationManager;
	Notification notification;

	boolean running = true;
	boolean failed = false;
	boolean completed = false;
	Context context = null;

	public DownloadNotifier(Context c) {
		this.context = c;
		// The listener and loopRunnable field initializers run before the constructor body, so
		// both are already non-null here.
		DownloadManager.getInstance().addListener(listener);
		notificationManager = ((NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE));
		new Thread(loopRunnable).start();
	}

	/**
	 * Removes each given bean found in the downloading list (by equals) and cancels the progress
	 * notification. Once the list is empty it clears every notification. A null list is ignored.
	 */
	public final void removeFinished(List<DlBean> beans) {
		if (null == beans)
			return;
		for (int i = 0; i < beans.size(); i++) {
			DlBean dlb = beans.get(i);
			if (downloadingList.contains(dlb)) {
				downloadingList.remove(dlb);
				notificationManager.cancel(notificationId);
			}
		}
		if (downloadingList.size() <= 0) {
			notificationManager.cancelAll();
		}
	}

	private DlListener listener = new DownloadListenerAdapter(this);
	private Runnable loopRunnable = new NotificationLoop(this);
}
