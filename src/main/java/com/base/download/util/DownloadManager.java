/*
 * Keeps one in-memory view of download media and their per-URL beans, loaded from the database by
 * init2 and guarded by lock, and runs at most maxThreads DownloadTask instances on a fixed pool.
 * The public actions addMedia, startMedia, pauseMedia and deleteMedia change bean states, mirror
 * them into beansByMedia through replaceBean, and then call scheduleNext, which picks the next
 * waiting bean that is not already running. Task events arrive through taskListener and are passed
 * on to every registered DlListener. taskCallback drops a finished task and schedules the next
 * one, trying the same media first. init2 must run before the other methods, because medias,
 * executor and appContext are set there.
 */
package com.base.download.util;

import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.UrlBean;

import android.content.Context;
import android.util.Log;

import com.base.download.ui.DownloadNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.media.hslProxy;

public final class DownloadManager {
	/**
	 * Folder-name segment returned by getAppTag. init2 overwrites it with the caller's tag, and
	 * DownloadUtils.getSavePath puts it into every save path.
	 */
	private static String appTag="APPTAG";
	private static DownloadManager instance = new DownloadManager();
	
	/**
	 * Cap on concurrent tasks. scheduleNext fills runningTasks up to this number, and init2 sizes
	 * the thread pool with it, so the two must agree.
	 */
	private int maxThreads = 1;
	/**
	 * Passed into each new DownloadTask when it is built. init2 resets it to false.
	 */
	private boolean stopped = false;
	List<DownloadTask> runningTasks = new ArrayList<DownloadTask>();
	/**
	 * Guards medias, beansByMedia, runningTasks and listeners. Listener callbacks are invoked
	 * while it is held.
	 */
	Object lock = new Object();
	List<DlListener> listeners = new ArrayList<DlListener>();
	private Context appContext = null;
	private ExecutorService executor = null;
	/**
	 * Null until init2 loads it from the database. The methods that iterate it assume init2 has
	 * already run.
	 */
	List<DlMedia> medias = null;
	/**
	 * Bean lists keyed by media id, kept in serial order as addMedia inserts them. replaceBean
	 * swaps entries in place when a task reports a new state.
	 */
	Map<String, List<DlBean>> beansByMedia = new HashMap<String, List<DlBean>>();
	/**
	 * The caller's callback from the latest deleteMedia, which deleteCallback forwards to. A later
	 * deleteMedia replaces it.
	 */
	DeleteCallback callback = null;
	/**
	 * True from deleteMedia until deleteCallback.onFinish. While it is set, scheduleNext starts
	 * nothing.
	 */
	boolean deleting = false;
	private LocalProxy proxy = null;

	private DownloadManager() {
	}

	public static DownloadManager getInstance() {
		return instance;
	}

	/**
	 * Receives progress from DeleteTask and prunes the in-memory maps as each bean is removed,
	 * then forwards the event to the caller's callback.
	 */
	private DeleteCallback deleteCallback = new DeleteCallback() {

		@Override
		public void onProgress(DlMedia dlm, DlBean dlb, long loaded, long total) {
			boolean bedeleted = false;
			synchronized (lock) {
				List<DlBean> beans = beansByMedia.get(dlm.id);
				if (beans != null && beans.size() > 0) {
					// index stops at the first bean with the same urlId. When none matches it
					// equals the list size, so the remove is skipped.
					int index = 0;
					for (DlBean bean : beans) {
						if (bean.urlId.equals(dlb.urlId)) {
							break;
						}
						index++;
					}
					if (index < beans.size()) {
						beans.remove(index);
					}

					// A media that still has beans stays. A media left with none, or with no list
					// at all, is dropped from both medias and beansByMedia below.
					if (beans.size() > 0) {
						beansByMedia.put(dlm.id, beans);
						bedeleted = true;
					} else {
						bedeleted = false;
					}
				} else {
					bedeleted = false;
				}

				if (!bedeleted) {
					int index = -1;
					for (int i = 0; i < medias.size(); i++) {
						if (medias.get(i).id.equals(dlm.id)) {
							index = i;
							break;
						}
					}
					if (index >= 0) {
						medias.remove(index);
					}
					beansByMedia.remove(dlm.id);
				}
			}

			// Called after lock is released, so the caller's code runs without holding it.
			if (callback != null) {
				callback.onProgress(dlm, dlb, loaded, total);
			}
		}

		@Override
		public void onFinish() {
			if (callback != null) {
				callback.onFinish();
			}
			// Cleared before scheduleNext, because scheduleNext returns at once while deleting is
			// true. With a null argument it picks the first waiting bean across all media.
			deleting = false;
			scheduleNext(null);
		}
	};

	/**
	 * Swaps the stored bean that has the same mediaId and urlId for dlb, so the map holds the
	 * latest object. A bean with no match, or a media with no list, leaves the map unchanged.
	 */
	private void replaceBean(DlBean dlb) {

		synchronized (lock) {
			List<DlBean> beans = beansByMedia.get(dlb.mediaId);
			if (beans != null && beans.size() > 0) {
				int index = 0;
				for (DlBean bean : beans) {
					if (bean.urlId.equals(dlb.urlId)) {
						break;
					}
					index++;
				}
				if (index < beans.size()) {
					beans.set(index, dlb);
				}
				beansByMedia.put(dlb.mediaId, beans);
			}
		}

	}

	/**
	 * Starts tasks until runningTasks reaches maxThreads or no waiting bean is left. A bean
	 * qualifies when isWating() is true and its urlId is not among the running tasks. When dlb is
	 * given, its own media is searched first so that its siblings continue; otherwise medias are
	 * scanned in list order. For example, with maxThreads 1 and one task running, the loop body
	 * never runs.
	 */
	private void scheduleNext(DlBean dlb) {
		if (deleting) {
			return;
		}

		List<String> runningUrlIds = new ArrayList<String>();
		while (runningTasks.size() < maxThreads) {
			// Rebuilt on each pass because the previous pass may have added a task.
			runningUrlIds.clear();
			DlBean nextDlbBean = null;

			synchronized (lock) {
				for (DownloadTask dltTask : runningTasks) {
					runningUrlIds.add(dltTask.downloadBean.urlId);
				}

				if (dlb != null) {
					List<DlBean> dlbs = beansByMedia.get(dlb.mediaId);
					if (dlbs != null && dlbs.size() > 0) {
						for (DlBean nextDlb : dlbs) {
							if (nextDlb.isWating()) {
								if (!runningUrlIds.contains(nextDlb.urlId)) {
									nextDlbBean = nextDlb;
									break;
								}
							}
						}
					}
				}

				if (nextDlbBean == null && medias.size() > 0) {
					for (DlMedia dlm : medias) {
						List<DlBean> dlbs = beansByMedia.get(dlm.id);
						if (dlbs != null && dlbs.size() > 0) {
							for (DlBean nextDlb : dlbs) {
								if (nextDlb.isWating()) {
									if (!runningUrlIds
											.contains(nextDlb.urlId)) {
										nextDlbBean = nextDlb;
										break;
									}
								}
							}
						}

						if (nextDlbBean != null) {
							break;
						}
					}
				}

				// The bean is marked downloading and saved before its task starts. The task is
				// added to runningTasks inside lock, so the next pass sees its urlId and the size
				// check counts it.
				if (nextDlbBean != null) {
					nextDlbBean.setDownloading();
					DlDb.getInstance(appContext).updateBean(nextDlbBean);

					DownloadTask task = new DownloadTask(stopped, appContext,
							nextDlbBean, taskListener, taskCallback);
					runningTasks.add(task);
					task.executeOnExecutor(executor);
				} else {
					// Nothing is left to start. Without this break the while condition would stay
					// true and the loop would never end.
					break;
				}
			}
		}
	}

	public static String getAppTag() {
		return appTag;
	}

	/**
	 * Shallow copy taken under lock, so callers can iterate it without holding lock. It is an
	 * empty list before init2 has run.
	 */
	private List<DlMedia> copyMedias() {
		synchronized (lock) {
			List<DlMedia> dlms = new ArrayList<DlMedia>();
			if (medias != null && medias.size() > 0) {
				for (DlMedia dlm : medias) {
					dlms.add(dlm);
				}
			}
			return dlms;
		}
	}

	/**
	 * Stores the application context, sets the tag, builds the thread pool and loads every media
	 * with its beans from the database. Beans saved as waiting are switched to pausing on the
	 * loaded objects and are not written back here. So nothing starts until startMedia sets them
	 * waiting again.
	 */
	public final void init2(Context appContext,String tag) {
		this.appContext = appContext.getApplicationContext();
		hslProxy.getInstance().init();
		DownloadManager.appTag = tag;
		DownloadNotifier n = new DownloadNotifier(appContext);// 只需构造，实例不保存
		this.maxThreads = 1;
		this.stopped = false;
		executor = Executors.newFixedThreadPool(maxThreads);
		medias = DlDb.getInstance(this.appContext).getAllMedias();
		if (medias.size() > 0) {
			for (DlMedia dlm : medias) {
				List<DlBean> beans = DlDb.getInstance(this.appContext)
						.getBeans(dlm);
				for (DlBean bean : beans) {
					if (bean.isWating()) {
						bean.setPausing();
					}
				}
				beansByMedia.put(dlm.id, beans);
			}
		}
	}

	/**
	 * Passes each DownloadTask event to every registered DlListener under lock. onBeanUpdated and
	 * onBeanDeleted first store the bean through replaceBean.
	 */
	private DlListener taskListener = new DlListener() {

		@Override
		public void onMediaAdded(DlMedia dlm, List<UrlBean> urls) {
			synchronized (lock) {
				for (DlListener dll : listeners) {
					dll.onMediaAdded(dlm, urls);
				}
			}
		}

		@Override
		public void onBeanUpdated(DlBean dlb) {
			replaceBean(dlb);
			synchronized (lock) {
				for (DlListener dll : listeners) {
					dll.onBeanUpdated(dlb);
				}
			}
		}

		// Not passed on here. deleteMedia calls onBeansLoaded on the listeners directly.
		@Override
		public void onBeansLoaded(List<DlBean> beans) {
		}

		@Override
		public void onBeanWaiting(DlBean bean) {

			synchronized (lock) {
				for (DlListener dll : listeners) {
					
					dll.onBeanWaiting(bean);
				}
			}
		}

		@Override
		public void onBeanDownloading(DlBean bean) {
			synchronized (lock) {
				for (DlListener dll : listeners) {

					dll.onBeanDownloading(bean);
				}
			}
		}

		@Override
		public void onBeanPausing(DlBean bean) {
			synchronized (lock) {
				for (DlListener dll : listeners) {

					dll.onBeanPausing(bean);
				}
			}
		}

		@Override
		public void onBeanDeleting(DlBean bean) {
			synchronized (lock) {
				for (DlListener dll : listeners) {

					dll.onBeanDeleting(bean);
				}
			}
		}

		@Override
		public void onBeanError(DlBean bean) {
			synchronized (lock) {
				for (DlListener dll : listeners) {

					dll.onBeanError(bean);
				}
			}
		}

		@Override
		public void onBeanFinish(DlBean bean) {
			synchronized (lock) {
				for (DlListener dll : listeners) {

					dll.onBeanFinish(bean);
				}
			}
		}

		@Override
		public void onBeanAnalyze(DlBean bean) {
			synchronized (lock) {
				for (DlListener dll : listeners) {

					dll.onBeanAnalyze(bean);
				}
			}
		}

		@Override
		public void onBeanDeleted(DlBean bean) {
			replaceBean(bean);
			synchronized (lock) {
				for (DlListener dll : listeners) {

					dll.onBeanDeleted(bean);
				}
			}
		}

	};

	/**
	 * Called when a task ends. The task's bean is stored, the task leaves runningTasks, and
	 * scheduleNext fills the free slot, trying the same media first.
	 */
	public LoadCallback taskCallback = new LoadCallback() {

		@Override
		public void onLoaded(DownloadTask task) {
			replaceBean(task.downloadBean);
			synchronized (lock) {
				if (runningTasks.contains(task)) {
					runningTasks.remove(task);
				}
			}
			scheduleNext(task.downloadBean);
		}

	};

	/**
	 * Saves the media and urls to the database, then merges them in memory. The media is appended
	 * once per id, and each url becomes a DlBean inserted by serial, skipping any url whose serial
	 * is already present. scheduleNext then starts waiting beans, and listeners receive
	 * onMediaAdded.
	 */
	public final void addMedia(MediaBean media, List<UrlBean> urls) {
		DlDb.getInstance(appContext).insertMedia(media, urls);

		synchronized (lock) {

			boolean findmedia = false;

			for (DlMedia dlm : medias) {
				if (dlm.id.equals(media.getId())) {
					findmedia = true;
					break;

				}
			}
			if (!findmedia) {
				medias.add(new DlMedia(media));
			}

			List<DlBean> beans = new ArrayList<DlBean>();
			// Reuses the stored list, so new beans go into the same list object that the map
			// already holds.
			if (beansByMedia.containsKey(media.getId())) {
				beans = beansByMedia.get(media.getId());
			}

			for (UrlBean url : urls) {
				DlBean bean = new DlBean(media, url);
				boolean existbean = false;
				// less ends up as the first index whose serial is greater than the new one, or the
				// list size if none is. With serials [1,3,5] and a new 4, less becomes 2 and gives [1,3,4,5].
				// This keeps order only for ascending lists.
				int less = beans.size();
				for (int i = 0; i < beans.size(); i++) {
					DlBean exbean = beans.get(i);
					if (bean.serial < exbean.serial && less == beans.size()) {
						less = i;
					}
					// A matching serial ends the scan, so duplicates are never added and the value
					// of less found so far goes unused.
					if (bean.serial == exbean.serial) {
						existbean = true;
						break;
					}
				}
				if (!existbean) {
					beans.add(less, bean);
				}
			}
			beansByMedia.put(media.getId(), beans);
		}

		scheduleNext(null);
		// Listeners get a newly built DlMedia, not the object stored in medias.
		taskListener.onMediaAdded(new DlMedia(media), urls);

	}

	/**
	 * Ignores null and listeners already present, so each listener is notified once per event.
	 */
	public final void addListener(DlListener listener) {
		synchronized (lock) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/**
	 * Returns the live list stored for the media, not a copy, so later changes made by the manager
	 * show in it. A null media or an unknown id gives a new empty list.
	 */
	public final List<DlBean> getDlBeans(DlMedia media) {
		synchronized (lock) {
			if (media != null) {
				List<DlBean> dlbs = beansByMedia.get(media.id);
				if (dlbs != null) {
					for (int i = 0; i < dlbs.size(); i++) {
						
						Log.i("DownloadManager", "getDlBeans "+dlbs.get(i).toString());
					}
				} else {
					
					Log.i("DownloadManager", "getDlBeans null "+"");
				}
				
				return dlbs == null ? new ArrayList<DlBean>() : dlbs;
			} else {
				return new ArrayList<DlBean>();
			}
		}
	}

	/**
	 * Expects one bean list per media: an empty media list, or a map of a different size, is
	 * logged and ignored. Waiting beans become pausing and are stored. Running tasks whose urlId
	 * appears in the given lists are collected under lock and paused after lock is released.
	 */
	public final void pauseMedia(List<DlMedia> dlMedias,
			Map<String, List<DlBean>> dlBeans) {
		if (dlMedias.size() == 0 || dlBeans.size() != dlMedias.size()) {
			Log.e("DownloadManager", "pauseMedia params error");
			return;
		}
		List<DownloadTask> pauseTasks = new ArrayList<DownloadTask>();
		synchronized (lock) {

			for (DlMedia dlm : dlMedias) {
				List<DlBean> dlbs = dlBeans.get(dlm.id);
				if (dlbs != null && dlbs.size() > 0) {
					for (DlBean dlb : dlbs) {
						if (dlb.isWating()) {
							dlb.setPausing();
						}
						replaceBean(dlb);
					}
				}
			}

			if (runningTasks.size() > 0) {
				for (DownloadTask task : runningTasks) {
					boolean findTask = false;
					for (DlMedia dlm : dlMedias) {
						List<DlBean> dlbs = dlBeans.get(dlm.id);
						if (dlbs != null && dlbs.size() > 0) {
							for (DlBean dlb : dlbs) {
								if (task.downloadBean.urlId.equals(dlb.urlId)) {
									pauseTasks.add(task);
									findTask = true;
									break;
								}
							}
						}

						if (findTask) {
							break;
						}
					}
				}
			}
		}

		// Each collected task's own bean is set to pausing and stored before the task is told to
		// pause.
		if (pauseTasks.size() > 0) {
			for (DownloadTask task : pauseTasks) {
				task.downloadBean.setPausing();
				replaceBean(task.downloadBean);
				task.pause();
				
				com.syrozo.download2.DownloadManager.getInstance(appContext) ;
			}
		}
	}

	/**
	 * Uses the same size check as pauseMedia, but on failure the callback still receives onFinish.
	 * Otherwise deleting is set so no new task starts, and running tasks for the given beans are
	 * told to delete. Listeners then receive all the beans through onBeansLoaded. Finally a
	 * DeleteTask removes them and reports through deleteCallback, which prunes the maps and then
	 * resumes scheduling.
	 */
	public final void deleteMedia(List<DlMedia> dlMedias,
			Map<String, List<DlBean>> dlBeans, DeleteCallback callback) {
		this.callback = callback;

		if (dlMedias.size() == 0 || dlBeans.size() != dlMedias.size()) {
			Log.e("DownloadManager", "deleteMedia params error");

			if (this.callback != null) {
				this.callback.onFinish();
			}
			return;
		}

		deleting = true;

		List<DownloadTask> deleteTasks = new ArrayList<DownloadTask>();
		synchronized (lock) {
			if (runningTasks.size() > 0) {
				for (DownloadTask task : runningTasks) {
					boolean findTask = false;
					for (DlMedia dlm : dlMedias) {
						List<DlBean> dlbs = dlBeans.get(dlm.id);
						if (dlbs != null && dlbs.size() > 0) {
							for (DlBean dlb : dlbs) {
								if (task.downloadBean.urlId.equals(dlb.urlId)) {
									deleteTasks.add(task);
									findTask = true;
									break;
								}
							}
						}

						if (findTask) {
							break;
						}
					}
				}
			}
		}

		if (deleteTasks.size() > 0) {
			for (DownloadTask task : deleteTasks) {
				task.delete();
			}
		}

		List<DlBean> deleteBeans = new ArrayList<DlBean>();
		for (DlMedia dlm : dlMedias) {
			// Precondition: every media id in dlMedias has a list in dlBeans, since each value is
			// passed straight to addAll.
			deleteBeans.addAll(dlBeans.get(dlm.id));
		}
		synchronized (lock) {
			for (DlListener dll : listeners) {
				dll.onBeansLoaded(deleteBeans);
			}
		}

		// Each call makes its own single-thread executor, apart from the download pool.
		ExecutorService service = Executors.newSingleThreadExecutor();
		new DeleteTask(appContext, dlMedias, dlBeans, deleteCallback)
				.executeOnExecutor(service);
	}

	/**
	 * Filters getDlBeans into a new list of beans whose isFinish is true. The list is empty for a
	 * null or unknown media.
	 */
	public final List<DlBean> getFinishedBeans(DlMedia dlm) {
		List<DlBean> beans = getDlBeans(dlm);
		List<DlBean> finishBeans = new ArrayList<DlBean>();
		if (beans.size() > 0) {
			for (DlBean dlb : beans) {
				if (dlb.isFinish()) {
					finishBeans.add(dlb);
				}
			}
		}
		return finishBeans;
	}

	/**
	 * Shuts down the download pool, so it accepts no new tasks, and exits hslProxy. Nothing that
	 * can start a task should be called afterwards.
	 */
	public final void release() {
		if (executor != null) {
			executor.shutdown();
		}
		if (proxy != null) {

			proxy.destroy();
		}
		
		hslProxy.getInstance().exit();
	}

	public final void removeListener(DlListener listener) {
		synchronized (lock) {
			if (listener != null && listeners.contains(listener)) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * Uses the same size check as pauseMedia. Paused or failed beans in the given lists are set
	 * waiting, and every given bean is stored through replaceBean. scheduleNext then starts as
	 * many as maxThreads allows.
	 */
	public final void startMedia(List<DlMedia> dlMedias,
			Map<String, List<DlBean>> dlBeans) {
		if (dlMedias.size() == 0 || dlBeans.size() != dlMedias.size()) {
			Log.e("DownloadManager", "startMedia params error");
			return;
		}

		Log.i("DownloadTask", "startMedia dlMedias.size " +
				dlMedias.size());
		for (DlMedia dlm : dlMedias) {
			List<DlBean> dlbs = dlBeans.get(dlm.id);
			if (dlbs != null && dlbs.size() > 0) {
				for (DlBean dlb : dlbs) {
					if (dlb.isPausing() ||dlb.isError() ) {
						
						Log.i("DownloadTask", "dlb.isPausing() " +
								dlb.isPausing() + " dlb.isError(): "+ dlb.isError()
								);
						
						dlb.setWating();
					}
					replaceBean(dlb);
				}
			}
		}

		scheduleNext(null);
	}

	/**
	 * Media with at least one finished bean, checked on a copy of medias so lock is not held
	 * across the whole scan.
	 */
	public final List<DlMedia> getMediasWithFinishedBeans() {
		List<DlMedia> dlms = new ArrayList<DlMedia>();
		List<DlMedia> allMedias = copyMedias();
		if (allMedias.size() > 0) {
			for (DlMedia dlm : allMedias) {
				List<DlBean> beans = getFinishedBeans(dlm);
				if (beans.size() > 0) {
					dlms.add(dlm);
				}
			}
		}
		return dlms;
	}

	public final List<DlBean> getUnfinishedBeans(DlMedia dlm) {
		List<DlBean> beans = getDlBeans(dlm);
		List<DlBean> unfinishBeans = new ArrayList<DlBean>();
		if (beans.size() > 0) {
			for (DlBean dlb : beans) {
				if (!dlb.isFinish()) {
					unfinishBeans.add(dlb);
				}
			}
		}
		return unfinishBeans;
	}

	/**
	 * Media with at least one bean not yet finished. A media holding both kinds also appears in
	 * getMediasWithFinishedBeans.
	 */
	public final List<DlMedia> getMediasWithUnfinishedBeans() {
		List<DlMedia> dlms = new ArrayList<DlMedia>();
		List<DlMedia> allMedias = copyMedias();
		if (allMedias.size() > 0) {
			for (DlMedia dlm : allMedias) {
				List<DlBean> beans = getUnfinishedBeans(dlm);
				if (beans.size() > 0) {
					dlms.add(dlm);
				}
			}
		}
		return dlms;
	}

}
