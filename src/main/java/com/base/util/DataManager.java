/*
 * Pages a user's subscription list from a SOAP service on a background thread, turns each page of
 * service ids into media entries, and collects them in mSubList as a singleton. start() resets
 * state and launches a DataTask loop. Every 100 ms while not paused, that loop calls
 * getSubscribeData, which fetches the page at mPageIndex and moves the index forward once the page
 * is stored. A listener under the goodShow key gets the first four items once at least four are
 * loaded, then the whole list when an empty page marks the end. mSyncObject guards the list and
 * page index shared between the worker thread and the callers of updateSubscribeList and
 * getSubscribeList.
 */
package com.base.util;

import android.util.Log;

import com.base.mypurchase.MyPurchaseUtils;
import com.jalnotor.sdk.media.MediaBean;
import com.jalnotor.sdk.media.MediaListBean;
import com.jalnotor.sdk.param.Parameter;
import com.jalnotor.sdk.soap.SoapClient;
import com.jalnotor.sdk.soap.SubscribeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 数据管理类
 * 从网络中拉取数据
 * */
public class DataManager {
	protected static final String TAG = "DataManager";
	private static DataManager mInstance = null;
	private Thread mDataThread = null;
	private boolean mPauseFlag = false;
	/**
	 * Used as the page size of each subscription request and as the number of items in the first
	 * goodShow notification.
	 */
	public static final int GOODSHOW_PAGE_SIZE = 4; //加载推荐页面的每页数量
	// 页面和界面的映射
	private HashMap<String, DataListener> mListenerMap = null;

	/**
	 * Written only by tryGetNextPageData under mSyncObject, and emptied by updateSubscribeList.
	 */
	private volatile ArrayList<MediaBean> mSubList = new ArrayList<MediaBean>();// 记录订阅列表
	/**
	 * Set once the server returns an empty page. After that getSubscribeData does nothing until
	 * updateSubscribeList clears it.
	 */
	private boolean mSubcribleDataGetOk = false; // 订阅数据获取是否完成

	/**
	 * listener 类型 TYPE_LISTENER.goodShow ： 推荐页面的数据回调监听
	 * TYPE_LISTENER.vod ： // Vod页面的数据回调监听
	 * */
	public enum TYPE_LISTENER {
		goodShow, tv, vod, lookback
	}

	/**
	 * 1-based number of the next page to request. It only advances when that page's media entries
	 * are appended.
	 */
	private int mPageIndex = 1;

	private DataManager() {
		mListenerMap = new HashMap<String, DataListener>();
	}

	public static DataManager getInstance() {
		if (mInstance == null) {
			mInstance = new DataManager();
		}
		return mInstance;
	}

	/**
	 * Clears the registered listeners as well as the data, so after start() or stop() every page
	 * must call addListener again.
	 */
	private void clearData() {
		updateSubscribeList();
		mListenerMap.clear();
	}

	private boolean mRunning = false;

	public void start() {
		clearData();
		// Clearing mRunning before the interrupt lets the old loop leave at its next while check.
		mRunning = false;
		if (mDataThread != null && mDataThread.isAlive()) {
			mDataThread.interrupt();
		}

		// If the old thread is still alive, it is interrupted again and given up to one second to
		// end before a new thread is created.
		if (mDataThread != null && mDataThread.isAlive()) {
			try {
				mDataThread.interrupt();
				mDataThread.join(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		mRunning = true;
		mPauseFlag = false;
		mDataThread = new Thread(new DataTask());
		mDataThread.start();
	}

	public void pause() {
		mPauseFlag = true;
	}

	public void resume() {
		mPauseFlag = false;
		// Only restarts when there is no live worker. The restart goes through start(), which also
		// drops the collected data and the listeners.
		if (mDataThread == null || (mDataThread != null && !mDataThread.isAlive())) {
			Log.d(TAG, "resume start thread...");
			start();
		}
	}

	public void stop() {
		// Stopping the loop before clearing data keeps the worker from refilling the list
		// afterwards. Exceptions from interrupt or join are ignored.
		mRunning = false;
		clearData();
		try {
			mDataThread.interrupt();
			mDataThread.join(100);
		} catch (Exception e) {
		}
	}

	private class DataTask implements Runnable {

		@Override
		public void run() {
			Log.d(TAG, "DataTask start...");
			// The loop exits only when mRunning is false or an interrupt lands in the 100 ms sleep
			// here. An interrupt caught inside getSubscribeData's own sleep is logged and the loop
			// goes on. Other exceptions are printed and do not end the loop.
			while (mRunning) {
				try {
					Thread.sleep(100);
					Util.printLoopLog(this + " DataTask running  " + (mPauseFlag ? "PAUSED" : "RUNNING") + " mPageIndex = "
							+ mPageIndex + " mSubcribleDataGetOk = " + mSubcribleDataGetOk, 10000);
					if (!mPauseFlag) {
						// 获取订阅数据
						getSubscribeData();
					}
				} catch (InterruptedException e) {
					Log.d(TAG, "catch InterruptedException..break..");
					break;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			Log.d(TAG, "DataTask end...");
		}

	}

	private boolean mNotifyedDataFirstTime = false; // 第一次回调完成标识

	private Object mSyncObject = new Object();

	private void getSubscribeData() {
		if (!mSubcribleDataGetOk) {
			tryGetNextPageData(mPageIndex);
			try {
				if (!mNotifyedDataFirstTime) {
					// The first notification copies at most GOODSHOW_PAGE_SIZE items under the
					// lock, so the listener gets a snapshot. For example, page 1 returns 4
					// entries, the list reaches 4, the listener receives those 4, and it is not
					// called again until the end-of-data case.
					if (mListenerMap != null && mSubList.size() >= GOODSHOW_PAGE_SIZE) {
						Iterator itr = mListenerMap.keySet().iterator();
						while (itr.hasNext()) {
							String key = (String) itr.next();
							DataListener listener = mListenerMap.get(key);
							if (listener != null && key.equals(TYPE_LISTENER.goodShow.toString())) {
								// 如果是推荐页面，只发送4个数据，给ui显示
								ArrayList<MediaBean> list = new ArrayList<MediaBean>();
								synchronized (mSyncObject) {
									for (MediaBean b : mSubList) {
										list.add(b);
										if (list.size() == DataManager.GOODSHOW_PAGE_SIZE) {
											break;
										}
									}
								}
								listener.OnSubscribeDataChanged(list);
								mNotifyedDataFirstTime = true;
							}
						}
					}
				}
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}

	}

	private void tryGetNextPageData(int pageIndex) {
		ArrayList<SubscribeBean> list = SoapClient.getSubscribeList(Parameter.getUser(), 1,
				pageIndex, GOODSHOW_PAGE_SIZE);
		if (list != null && list.size() > 0) {

			// The ids string is built from this page's service ids and passed to the batch media
			// lookup.
			String ids = getIds(list);
			MediaListBean mediaList = MyPurchaseUtils.getBatchMediaList(ids,
					Parameter.getLanguage());

			// Only getList() of this single response is appended; when the batch reports more than
			// one page, only an error is logged.
			if (mediaList != null && mediaList.getPagecount() > 1) {
				Log.e(TAG, "bad,more data need to get..mediaList.getPagecount() = " + mediaList.getPagecount());
			}
			Log.d(TAG, "tryGetNextPageData get media data ..ids = " + ids + " pageIndex =" + pageIndex);
			if (mediaList != null && mediaList.getList() != null) {
				synchronized (mSyncObject) {
					// Drops a page that arrives after updateSubscribeList reset the index. For
					// example, a request for page 3 that finishes after the reset sees mPageIndex
					// 1 and is discarded.
					if (pageIndex == mPageIndex) {
						// Appends a shallow copy of the response list, so later changes to the
						// response's own list do not alter mSubList.
						mSubList.addAll((ArrayList<MediaBean>) mediaList.getList().clone());
						mPageIndex++;
					} else {
						Log.w(TAG, "mPageIndex  = " + mPageIndex + " != " + pageIndex);
					}
				}
			} else {
				Log.d(TAG, "tryGetNextPageData get media data compelete");
			}
		} else if (list != null && list.size() == 0) { // 说明数据获取完成啦，可以通知探索界面更新了
			if (mListenerMap != null) {
				Iterator itr = mListenerMap.keySet().iterator();
				while (itr.hasNext()) {
					String key = (String) itr.next();
					DataListener listener = mListenerMap.get(key);
					if (listener != null && key.equals(TYPE_LISTENER.goodShow.toString())) {
						listener.OnSubscribeDataChanged(mSubList);
					}
				}
			}
			mSubcribleDataGetOk = true;
		}
		Log.d(TAG, " tryGetNextPageData pageIndex = " + pageIndex + " mSubList.size = " + mSubList.size());
	}

	/**
	 * For service ids a and b, the quotes and commas build "a","b", and the trailing comma is
	 * removed before wrapping, giving ["a","b"]. A null or empty list returns "".
	 */
	private String getIds(ArrayList<SubscribeBean> list) {
		String ids = "";
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				String id = list.get(i).getService_id();
				id = "\"" + id + "\",";
				ids += id;
			}
			if (ids.length() > 0) {
				ids = ids.substring(0, ids.length() - 1);
			}
			ids = "[" + ids + "]";
			return ids;
		} else {
			return "";
		}
	}

	/** 订阅列表被修改，置空重头开始获取数据 */
	public void updateSubscribeList() {
		// Resetting under the lock makes the worker restart from page 1 on its next pass, and
		// allows the first four-item notification again.
		synchronized (mSyncObject) {
			mSubList.clear();
			mPageIndex = 1;
			mSubcribleDataGetOk = false;
			mNotifyedDataFirstTime = false;
		}
	}

	public ArrayList<MediaBean> getSubscribeList() {
		synchronized (mSyncObject) {
			Log.d(TAG, "getSubscribeList size=  " + mSubList.size());
			// While loading, returns a new list cut to a multiple of 4. For example, 10 loaded
			// items gives 10 - 10 % 4 = 8. Once loading is complete, the live mSubList is returned
			// and shared with the manager.
			if (!mSubcribleDataGetOk) { // 如果订阅数据没有获取完成，返回4的倍数个
				int retSize = mSubList.size() - (mSubList.size() % 4);
				ArrayList<MediaBean> list = new ArrayList<MediaBean>();
				for (int i = 0; i < retSize; i++) {
					list.add(mSubList.get(i));
				}
				return list;
			} else {
				return mSubList;
			}
		}
	}

	/**
	 * Keeps one listener per type and replaces any earlier one. A goodShow listener added late is
	 * called at once with whatever getSubscribeList returns, if that is non-empty.
	 */
	public void addListener(TYPE_LISTENER type, DataListener dataListener) {
		Log.d(TAG, "addListener key = " + type.toString() + " dataListener = " + dataListener);
		if (mListenerMap.get(type.toString()) != null) {
			Log.w(TAG, "last listener will be cover!!!");
		}
		mListenerMap.put(type.toString(), dataListener);

		if (dataListener != null && TYPE_LISTENER.goodShow == type) { // ui 依附于订阅数据
			ArrayList<MediaBean> list = getSubscribeList();
			if (list != null && list.size() > 0) {
				dataListener.OnSubscribeDataChanged(list);
			}
		}
	}

}
