/*
 * Turns DownloadManager listener events into changes to DownloadNotifier's shared state: the
 * downloading list, the finished list, the completed and failed flags, and the posted
 * notifications. onBeanUpdated adds a bean once per mediaIdMd5. onBeanDownloading moves a bean to
 * the finished list and flags completion. onBeanWaiting and onBeansLoaded drop beans and clear
 * every notification when none remain. onBeanPausing builds and posts a notification at once, in
 * the same way NotificationLoop does on its timer. The other callbacks either only write a log
 * line or do nothing.
 */
package com.base.download.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.base.download.util.DlBean;
import com.base.download.util.DlListener;
import com.base.download.util.DlMedia;
import com.jalnotor.sdk.media.UrlBean;
import com.cydara.anywhere.otto.R;

import java.util.Iterator;
import java.util.List;

final class DownloadListenerAdapter implements DlListener {

	final DownloadNotifier notifier;

	DownloadListenerAdapter(DownloadNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public final void onBeanAnalyze(DlBean bean) {
		Log.i("DownloadService", "errorNetWork");
	}

	@Override
	public final void onBeanError(DlBean bean) {
		Log.i("DownloadService", "errorSdcardFull");
	}

	@Override
	public final void onBeanFinish(DlBean bean) {
		Log.i("DownloadService", "errorNoSdcard");
	}

	@Override
	public final void onBeanUpdated(DlBean dlBean) {
		Log.i("DownloadService", "dlBean mediaIdMd5 " + dlBean.mediaIdMd5);
		// Duplicates are found by mediaIdMd5 rather than by equals, so a new bean object for the
		// same media is not added twice.
		boolean isNeed = true;
		Iterator<DlBean> dbeans = notifier.downloadingList.iterator();
		while (dbeans.hasNext()) {
			DlBean db = dbeans.next();
			Log.i("DownloadService", "db mediaIdMd5 " + db.mediaIdMd5);
			if (db.mediaIdMd5.equals(dlBean.mediaIdMd5)) {
				isNeed = false;
				break;
			}
		}
		Log.i("DownloadService", "start isNeed " + isNeed);
		if (isNeed) {
			notifier.downloadingList.add(dlBean);
		}
	}

	@Override
	public final void onMediaAdded(DlMedia mediaInput, List<UrlBean> urlsInput) {
	}

	@Override
	public final void onBeansLoaded(List<DlBean> beans) {
		notifier.removeFinished(beans);
	}

	@Override
	public final void onBeanPausing(DlBean dlBean) {
		Log.i("DownloadService", "errorUrl");
		// failed is set before the content is built, so the failure text is shown unless completed
		// is already set; in that case the last finished title wins.
		notifier.failed = true;
		int icon = R.mipmap.ic_launcher_hd;
		CharSequence tickerText = "开始下载";
		long when = System.currentTimeMillis();
		notifier.notification = new Notification(icon, tickerText, when);
		notifier.notification.flags = Notification.FLAG_ONGOING_EVENT;
		notifier.notification.flags = Notification.FLAG_AUTO_CANCEL;
		RemoteViews contentView = new RemoteViews(
				notifier.context.getPackageName(),
				R.layout.download_notification_layout);
		// Completed is checked before failed. If the finished list is empty, the name text keeps
		// its layout default.
		if (notifier.completed) {
			if (notifier.finishedList.size() > 0) {
				contentView.setTextViewText(R.id.name,
						notifier.finishedList.get(
								notifier.finishedList.size() - 1).title
								+ "下载完成");
			}
			contentView.setProgressBar(R.id.progressbar, 100, 100, false);
		} else if (notifier.failed) {
			contentView.setTextViewText(R.id.name, dlBean.title + "下载失败");
			contentView.setProgressBar(R.id.progressbar, 100 , 0, false);
		} else {
			contentView.setTextViewText(R.id.name, dlBean.title + " 正在下载...");
			// The progress text and bar change only while downBytes does not exceed totalBytes.
			if (dlBean.downBytes <= dlBean.totalBytes) {
				contentView.setTextViewText(R.id.tv_progress, dlBean.progress
						+ "%");
				contentView.setProgressBar(R.id.progressbar, 100,
						dlBean.progress, false);
			}
		}
		notifier.notification.contentView = contentView;

		Intent intent = new Intent();
		intent.putExtra("notity", "notityMessage");
		intent.setClass(notifier.context, DownloadActivity.class);

		// Request code 0 with FLAG_UPDATE_CURRENT makes every such notification share one
		// PendingIntent, and its extras are replaced by the latest intent.
		PendingIntent contentIntent = PendingIntent.getActivity(
				notifier.context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notifier.notification.contentIntent = contentIntent;

		// 完成或失败的通知使用另一个id，不被进度通知覆盖
		if (notifier.completed || notifier.failed) {
			notifier.notificationManager.notify(notifier.notificationId + 1,
					notifier.notification);
		} else {
			notifier.notificationManager.notify(notifier.notificationId,
					notifier.notification);
		}

		// Both flags are cleared after posting, so the next notification built here or in
		// NotificationLoop goes back to showing progress.
		notifier.failed = false;
		notifier.completed = false;
	}

	@Override
	public final void onBeanDownloading(DlBean dlBean) {
		// Marks completion for the next notification built, here or in NotificationLoop, and
		// cancels the progress notification under the base id.
		notifier.completed = true;
		notifier.finishedList.add(dlBean);
		notifier.downloadingList.remove(dlBean);
		notifier.notificationManager.cancel(notifier.notificationId);
	}

	@Override
	public final void onBeanWaiting(DlBean dlBean) {
		// Cancels the progress notification. When no download remains, cancelAll also removes the
		// completion and failure notifications posted under id plus one.
		notifier.notificationManager.cancel(notifier.notificationId);
		notifier.downloadingList.remove(dlBean);
		if (notifier.downloadingList.size() <= 0) {
			notifier.notificationManager.cancelAll();
		}
	}

	@Override
	public final void onBeanDeleting(DlBean dlBean) {
		Log.i("DownloadService", "errorUnknown");
	}

	@Override
	public final void onBeanDeleted(DlBean dlBean) {
		// Membership here uses equals through contains, not the mediaIdMd5 match used in
		// onBeanUpdated.
		if (!notifier.downloadingList.contains(dlBean)) {
			notifier.downloadingList.add(dlBean);
		}
	}
}
