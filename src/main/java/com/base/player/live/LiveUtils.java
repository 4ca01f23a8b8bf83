/*
 * Loads live-TV data on a background thread and caches it in static fields: first the columns
 * under parent id 1, then each column's media list, then one EPG list per media. Each finished
 * stage is announced to the registered LiveListener objects by posting to the SWToast handler, so
 * callbacks run on that handler's thread rather than on the loader thread. The mRunning flag is
 * shared by the loader, the column-sync listener and start, stop and exit; the loops recheck it
 * after blocking calls and return once it is false. The three list getters return shallow copies.
 */
package com.base.player.live;

import android.text.TextUtils;
import android.util.SparseArray;

import com.base.util.SWToast;
import com.jalnotor.sdk.column.ColumnBean;
import com.jalnotor.sdk.column.ColumnManager;
import com.jalnotor.sdk.epg.EPGBean;
import com.jalnotor.sdk.epg.EPGManager;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.MediaListBean;
import com.jalnotor.sdk.media.MediaManager;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.soap.SoapClientJustLogin;
import com.jalnotor.sdk.sync.OnColumnSyncListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LiveUtils {

	/**
	 * Only ever replaced by a new list, by the loader or the minute refresh, and never changed in
	 * place; getColumns copies whichever list is current.
	 */
	static ArrayList<ColumnBean> mColumns = new ArrayList<ColumnBean>();
	private static ArrayList<MediaBean> mMedias = new ArrayList<MediaBean>();
	/**
	 * Keyed by column id; SparseArray iterates keys in ascending order, and that order sets the
	 * order of mMedias.
	 */
	private static SparseArray<List<MediaBean>> mMediasByColumnId = new SparseArray<List<MediaBean>>();
	/**
	 * Maps a media id to its latest EPG list, filled by the loader's third stage; getEPGs hands
	 * out these lists directly, not copies.
	 */
	static HashMap<String, List<EPGBean>> mEpgs = new HashMap<String, List<EPGBean>>();
	/** 监听器 */
	private static List<LiveListener> mListener = new ArrayList<LiveListener>();
	/** 是否正在运行 */
	static boolean mRunning = false;
	/** 线程 */
	private static Thread mThread = null;

	/**
	 * An interrupt from start, stop or exit cuts the sleep short and is only printed, so callers
	 * recheck mRunning afterwards.
	 */
	static void sleep(long time) {
		try {
			Thread.sleep(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores one column's medias, then rebuilds mMedias as a new list joined in ascending column
	 * id. For example, storing column 3 and then column 1 gives column 1's items followed by
	 * column 3's. A repeated column id replaces that column's earlier list. Building a new list
	 * instead of clearing the old one leaves any list already passed to listeners unchanged.
	 */
	static synchronized void columnMediaDone(int columnid, List<MediaBean> medias) {
		mMediasByColumnId.put(columnid, medias);
		mMedias = new ArrayList<MediaBean>();
		for (int i = 0, size = mMediasByColumnId.size(); i < size; i++) {
			int key = mMediasByColumnId.keyAt(i);
			mMedias.addAll(mMediasByColumnId.get(key));
		}
	}

	static synchronized void notifyColumnDone() {
		for (LiveListener listener : mListener) {
			listener.columnDone(mColumns);
		}
	}

	private static synchronized void notifyColumnMediaDone(int columnid, List<MediaBean> medias) {
		for (LiveListener listener : mListener) {
			listener.columnMediaDone(columnid, medias);
		}
	}

	static synchronized void notifyAllMediaDone() {
		for (LiveListener listener : mListener) {
			listener.allMediaDone(mMedias);
		}
	}

	static synchronized void notifyAllEpgDone() {
		for (LiveListener listener : mListener) {
			listener.allEpgDone();
		}
	}

	static synchronized void notifyMediaEpgDone(String mediaid, List<EPGBean> epgs) {
		for (LiveListener listener : mListener) {
			listener.mediaEpgDone(mediaid, epgs);
		}
	}

	/**
	 * 启动拉取数据的线程
	 */
	public static void start() {
		// A running thread sees mRunning go false and is interrupted before mRunning goes back to
		// true; the join below waits at most one second for it.
		mRunning = false;
		if (mThread != null && mThread.isAlive()) {
			mThread.interrupt();
		}
		// Only joins when the thread outlived the first interrupt.
		if (mThread != null && mThread.isAlive()) {
			try {
				mThread.interrupt();
				mThread.join(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		mRunning = true;
		mThread = new Thread(new DataTask());
		mThread.start();
	}

	/**
	 * 停止
	 */
	public static void stop() {
		// If start was never called, mThread is null and the exception from interrupt is caught
		// and printed. The 100 ms join means the thread may still be finishing when this returns.
		mRunning = false;
		try {
			mThread.interrupt();
			mThread.join(100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 退出
	 */
	public static void exit() {
		// Same steps as stop.
		mRunning = false;
		try {
			mThread.interrupt();
			mThread.join(100);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 添加监听器
	 * 
	 * @param listener
	 */
	public static synchronized void setListener(LiveListener listener) {
		// Duplicates are judged by equals through contains, so a listener registered twice is
		// notified only once.
		if (listener != null && !mListener.contains(listener)) {
			mListener.add(listener);
		}
	}

	/**
	 * 删除监听器
	 * 
	 * @param listener
	 */
	public static synchronized void removeListener(LiveListener listener) {
		if (listener != null && mListener.contains(listener)) {
			mListener.remove(listener);
		}
	}

	/**
	 * 获取频道内某个直播媒体的epg列表
	 * 
	 * @param mediaid
	 *            媒体id
	 * @return
	 */
	public static List<EPGBean> getEPGs(String mediaid) {
		// Returns the cached list itself, or null for an empty id or for a media whose EPG is not
		// loaded yet.
		if (TextUtils.isEmpty(mediaid)) {
			return null;
		} else {
			return mEpgs.get(mediaid);
		}
	}

	/**
	 * 获取频道列表
	 * 
	 * @return
	 */
	public static ArrayList<ColumnBean> getColumns() {
		return (ArrayList<ColumnBean>) mColumns.clone();
	}

	/**
	 * 获取所有直播媒体
	 * 
	 * @return
	 */
	public static ArrayList<MediaBean> getMedias() {
		return (ArrayList<MediaBean>) mMedias.clone();
	}

	/**
	 * 直播媒体按频道分类列表
	 * 
	 * @return
	 */
	public static SparseArray<List<MediaBean>> getMediasWithColumnId() {
		return mMediasByColumnId.clone();
	}

	/**
	 * 获取某个正在直播媒体的当前节目
	 * 
	 * @return
	 */
	public static EPGBean getCurEpgBean(String mediaid) {
		if (mediaid != null) {
			List<EPGBean> epgs = getEPGs(mediaid);
			if (epgs != null) {
				// Compares against the server clock from the login client, not the device clock;
				// returns the first entry ending at or after that time, else null.
				long now = SoapClientJustLogin.getInstance().getOcsUtcMs();
				for (EPGBean temp : epgs) {
					if (temp.getEndUtcMs() >= now) {
						return temp;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 拉取数据的任务
	 */
	static class DataTask implements Runnable {

		/**
		 * Runs the three load stages once, retrying each failed fetch every second while running,
		 * then breaks out into the refresh loop.
		 */
		@Override
		public void run() {

			// 获取频道, 获取频道下媒体, 获取媒体下EPG
			while (mRunning) {
				ArrayList<ColumnBean> columns = ColumnManager.getByPid(1);

				// When no columns exist under parent 1 but the server has some columns, a single
				// placeholder column with id 1 is used, so medias are fetched for id 1 itself.
				if (columns == null) {
					ArrayList<ColumnBean> allcolumns = ColumnManager.getAll();

					if (allcolumns != null && allcolumns.size() > 0) {
						ColumnBean temp = new ColumnBean();
						temp.setId(1);
						columns = new ArrayList<ColumnBean>();
						columns.add(temp);
					}
				}

				// Null or empty: wait one second and retry the column stage.
				if (columns == null || columns.size() <= 0) {
					sleep(1000);
					continue;
				}

				mColumns = columns;

				if (!mRunning) {
					return;
				}

				// Posted rather than called directly so listeners run on the handler's thread; the
				// callback reads mColumns when it runs, so it may see a newer list by then.
				SWToast.getToast().getHandler().post(new Runnable() {
					@Override
					public void run() {
						notifyColumnDone();
					}
				});

				// 获取频道下媒体
				for (ColumnBean temp : columns) {
					// Retries this column every second until the fetch returns non-null; a null
					// media list is replaced by an empty ArrayList, so listeners never receive
					// null. Successful fetches are followed by a 500 ms pause.
					while (true) {

						// 获取频道下所有媒体
						MediaListBean result = MediaManager.get(temp.getId(), null, null, null, null, null, null, null, null, null, "chnlnum", 0, 0,
								Parameter.getLanguage());

						if (!mRunning) {
							return;
						}

						if (result == null) {
							sleep(1000);
							if (!mRunning) {
								break;
							}
						} else {
							if (result.getList() == null) {
								result.setList(new ArrayList<MediaBean>());
							}
							final int columnid = temp.getId();
							final List<MediaBean> medias = result.getList();
							columnMediaDone(columnid, medias);
							sleep(500);
							break;
						}
					}
				}

				if (!mRunning) {
					return;
				}

				// 会向所有监听者发通知
				SWToast.getToast().getHandler().post(new Runnable() {
					@Override
					public void run() {
						notifyAllMediaDone();
					}
				});

				// 获取节目
				List<MediaBean> medias = (List<MediaBean>) mMedias.clone();
				for (MediaBean temp : medias) {
					while (true) {

						// 获取正在直播的一个EPG节点
						ArrayList<EPGBean> epgbeans = EPGManager.get(temp.getId(), System.currentTimeMillis(), 1, Parameter.getLanguage());
						if (!mRunning) {
							return;
						}
						if (epgbeans == null) {
							// 获取列表失败
							// 1秒的休息
							sleep(1000);
							if (!mRunning) {
								break;
							}

						} else {
							// The list is stored before posting; the posted callback looks the id
							// up again, so it delivers whatever list is mapped to that id when it
							// runs.
							final String mediaidfinal = temp.getId();
							mEpgs.put(mediaidfinal, epgbeans);

							// 会向所有监听者发通知
							SWToast.getToast().getHandler().post(new Runnable() {
								@Override
								public void run() {
									notifyMediaEpgDone(mediaidfinal, mEpgs.get(mediaidfinal));
								}
							});

							sleep(500);
							break;
						}
					}
				}

				if (!mRunning) {
					return;
				}

				// 会向所有监听者发通知
				SWToast.getToast().getHandler().post(new Runnable() {
					@Override
					public void run() {
						notifyAllEpgDone();
					}
				});

				// The initial load runs only once; leaving this loop moves on to the refresh loop
				// below.
				break;
			}

			// Every 60 seconds only the column list is refreshed, and a null or empty reply keeps
			// the old list; no medias or EPGs are fetched again and no listener is notified.
			while (mRunning) {
				// 每隔一分钟获取一次频道列表
				sleep(60000);
				ArrayList<ColumnBean> columnsRefresh = ColumnManager.getByPid(1);
				if (columnsRefresh != null && columnsRefresh.size() > 0) {
					mColumns = columnsRefresh;
				}
			}
		}

	}

	/** 当频道列表的同步时间改变时触发 */
	private static OnColumnSyncListener mOnColumnSyncListener = new OnColumnSyncListener() {

		// Ignores events whose sync time did not change and returns when no columns are cached.
		// Otherwise a new thread finds the column with that id in the list captured now, skipping
		// null entries. It fetches that column's medias again with one-second retries and stores
		// them through columnMediaDone, and no listener is told of the change.
		@Override
		public void onColumnSyncChange(final int columnid, int oldSyncTime, int newSyncTime) {

			if (oldSyncTime == newSyncTime) {
				return;
			}

			final List<ColumnBean> columns = mColumns;

			if (columns == null || columns.size() <= 0) {
				return;
			}

			// 有频道变化, 启动线程请求
			new Thread(new Runnable() {
				@Override
				public void run() {

					// 查找是哪个频道状态发生变更
					ColumnBean columnbean = null;
					for (ColumnBean temp : columns) {
						if (temp == null) {
							continue;
						}
						if (temp.getId() == columnid) {
							// 找到了该频道
							columnbean = temp;
							break;
						}
					}

					if (columnbean == null) {
						return;
					}

					// Stops when mRunning goes false, so a change that arrives after stop or exit
					// is dropped.
					while (true) {
						// 获取频道下所有媒体
						MediaListBean result = MediaManager.get(columnbean.getId(), null, null, null, null, null, null, null, null, null, "chnlnum", 0, 0,
								Parameter.getLanguage());

						// 记得先判断是否在运行
						if (!mRunning) {
							return;
						}

						if (result == null) {
							sleep(1000);
							if (!mRunning) {
								break;
							}
						} else {
							if (result.getList() == null) {
								result.setList(new ArrayList<MediaBean>());
							}
							final int columnid = columnbean.getId();
							final List<MediaBean> medias = result.getList();

							columnMediaDone(columnid, medias);

							break;
						}
					}
				}
			}).start();

		}
	};
}
