/*
 * Runs on the thread started by DownloadNotifier. While running is true, it rebuilds and posts one
 * notification per downloading bean and waits five seconds after each. It reads the completed and
 * failed flags that DownloadListenerAdapter sets, shows a completion or failure once on the next
 * bean it handles, and then resets both flags. With nothing downloading it checks again every five
 * seconds. An interrupt ends the loop.
 */
package com.base.download.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.RemoteViews;

import com.base.download.util.DlBean;
import com.cydara.anywhere.otto.R;

final class NotificationLoop implements Runnable {
	final DownloadNotifier notifier;

	NotificationLoop(DownloadNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public final void run() {
		try {
			while (notifier.running) {
				if (notifier.downloadingList.size() > 0) {
					// 每5秒依次刷新一个下载中任务的通知
					for (int i = 0; i < notifier.downloadingList.size(); i++) {
						// The list size is read again on each pass, so beans the listener adds or
						// removes during the five-second sleeps change how many steps the pass
						// takes.
						DlBean dBean = notifier.downloadingList.get(i);
						int icon = R.mipmap.ic_launcher_hd;
						CharSequence tickerText = "开始下载";
						long when = System.currentTimeMillis();
						notifier.notification = new Notification(icon,
								tickerText, when);
						notifier.notification.flags = Notification.FLAG_ONGOING_EVENT;
						notifier.notification.flags = Notification.FLAG_AUTO_CANCEL;
						RemoteViews contentView = new RemoteViews(
								notifier.context.getPackageName(),
								R.layout.download_notification_layout);
						// The shared flags apply to whichever bean comes next. On completion the
						// last finished title is shown instead of this bean's title.
						if (notifier.completed) {
							if (notifier.finishedList.size() > 0) {
								contentView.setTextViewText(
										R.id.name,
										notifier.finishedList.get(
												notifier.finishedList.size() - 1).title
												+ "下载完成");
							}
							contentView.setProgressBar(R.id.progressbar, 100,
									100, false);
						} else if (notifier.failed) {
							contentView.setTextViewText(R.id.name, dBean.title
									+ "下载失败");
							contentView.setProgressBar(R.id.progressbar, 100, 0,
									false);
						} else {
							contentView.setTextViewText(R.id.name, dBean.title
									+ " 正在下载...");
							// When downBytes exceeds totalBytes, the progress text and bar keep
							// their layout defaults.
							if (dBean.downBytes <= dBean.totalBytes) {
								contentView.setTextViewText(R.id.tv_progress,
										dBean.progress + "%");
								contentView.setProgressBar(R.id.progressbar,
										100, dBean.progress, false);
							}
						}
						notifier.notification.contentView = contentView;

						Intent intent = new Intent();
						intent.putExtra("notity", "notityMessage");
						intent.setClass(notifier.context, DownloadActivity.class);

						PendingIntent contentIntent = PendingIntent
								.getActivity(
										notifier.context,
										0,
										intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
						notifier.notification.contentIntent = contentIntent;

						// Completion and failure are posted under id plus one, so the next
						// progress post under the base id does not replace them.
						if (notifier.completed || notifier.failed) {
							notifier.notificationManager.notify(
									notifier.notificationId + 1,
									notifier.notification);
						} else {
							notifier.notificationManager.notify(
									notifier.notificationId,
									notifier.notification);
						}
						// The flags are cleared here so that only one posted notification reports
						// each completion or failure.
						notifier.failed = false;
						notifier.completed = false;
						Thread.sleep(5000);
					}
				} else {
					// The downloading list is empty in this branch, so this clears notifications
					// only when finished beans exist, and it does so on every idle check.
					if (notifier.downloadingList.size() > 0
							|| notifier.finishedList.size() > 0) {
						notifier.notificationManager.cancelAll();
					}
					Thread.sleep(5000);
				}

			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
