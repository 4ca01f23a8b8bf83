/*
 * Runs one video download through the proxy as an AsyncTask and reports each change of state to a
 * DlListener. The background loop saves the bean and starts the proxy download on an IO thread
 * once any Wi-Fi condition holds. It then polls the bean's progress until it reaches 100 or -1, or
 * until the task is paused or deleted. Progress arrives as EventBus events on the main thread,
 * which write the bean's progress and local play address and queue status codes through
 * publishProgress. onProgressUpdate turns each code into bean state and a listener call, and
 * onPostExecute reports a pause, unregisters from EventBus and notifies the LoadCallback.
 */
package com.base.download.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import net.media.hslProxy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.hk.cydara.anywhere.event.DownloadProgressEvent;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class DownloadTask extends AsyncTask {
    /**
     * When true, the proxy download is held back until Wi-Fi is connected, and the polling loop
     * rechecks this about once a second.
     */
    private boolean wifiOnly = false;
    // Set on the main thread and read by the polling loop on the background thread.
    private volatile boolean paused = false;
    private boolean stopped = false;
    /**
     * Set only by delete. It is volatile so the polling loop sees it, like paused.
     */
    private volatile boolean deleting = false;
    /**
     * Becomes true in onPostExecute under lock. pause reads it under the same lock to decide
     * whether it reports the pause itself.
     */
    private boolean finished = false;
    public LoadCallback completeListener;
    public Context context = null;
    public DlBean downloadBean = null;
    public DlListener listener;
    /**
     * Guards finished and paused between pause and onPostExecute.
     */
    private Object lock = new Object();

    /**
     * Keeps only the application context. Registration happens at construction, so progress events
     * that arrive before execute already update the bean. The isRegistered check avoids
     * registering the same instance twice.
     */
    public DownloadTask(boolean wifiOnly, Context context, DlBean bean, DlListener listener, LoadCallback completeListener) {
        this.wifiOnly = wifiOnly;
        this.context = context.getApplicationContext();
        this.downloadBean = bean;
        this.listener = listener;
        this.completeListener = completeListener;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * True once the task is deleted or paused, and every exit check in the loop uses it.
     */
    private boolean isStopped() {
        return this.deleting || this.paused;
    }

    @SuppressLint({"DefaultLocale"})
    private Void doDownload() {
        if (isStopped()) {
            return null;
        }
        // A missing bean is reported as code -7, the unknown error.
        if (this.downloadBean == null) {
            publishProgress(new Integer[]{Integer.valueOf(-7)});
        } else {
            // The start code goes out first. A bean already at 100 then goes straight to the
            // finish code below without touching the proxy.
            publishProgress(new Integer[]{Integer.valueOf(-102)});
            if (this.downloadBean.progress != 100) {
                try {
                    if (isStopped()) {
                        return null;
                    }
                    Log.i("DownloadTask", "strat url = " + this.downloadBean.download_url);
                    // Without a download URL the task ends with no error code published.
                    if (this.downloadBean.download_url == null) {
                        return null;
                    }
                    // Saves the bean before the proxy is started.
                    DlDb.getInstance(this.context).updateBean(this.downloadBean);
                    // With wifiOnly false this is always true. With wifiOnly true it follows the
                    // current Wi-Fi state.
                    boolean wifiValid = !this.wifiOnly || DownloadUtils.isWifiConnected(this.context);
                    boolean started = false;
                    long lastCheck = 0;
                    // Poll the download state until it ends, fails or the task is paused or deleted;
                    // the Wi-Fi condition is re-checked about once a second.
                    while (!isStopped()) {
                        // Starts the proxy download on an IO thread once the Wi-Fi condition holds;
                        // this call returns at once and the loop waits for progress updates.
                        if (wifiValid && !started) {
                            // Set before scheduling, so later passes never schedule a second
                            // start.
                            started = true;
                            Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new StartDownloadFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new DownloadResultAction(this));
                        }
                        // Sleeps 100 ms per pass only while waiting for Wi-Fi.
                        if (!wifiValid) {
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {
                            }
                        }
                        // lastCheck starts at 0, so the first pass rechecks at once. After that a
                        // pass rechecks only when more than 950 ms have passed; for example, 400
                        // ms after a check nothing is reread.
                        if (System.currentTimeMillis() - lastCheck > 950) {
                            lastCheck = System.currentTimeMillis();
                            wifiValid = !this.wifiOnly || DownloadUtils.isWifiConnected(this.context);
                        }
                        // progress is written by onDownloadProgressEvent on the main thread. A
                        // value of 100 ends the loop with the finish code -103, and -1 ends it
                        // with the network error code -6.
                        if (this.downloadBean.progress == 100) {
                            publishProgress(new Integer[]{Integer.valueOf(-103)});
                            return null;
                        }
                        if (this.downloadBean.progress == -1) {
                            publishProgress(new Integer[]{Integer.valueOf(-6)});
                            return null;
                        }
                    }
                    return (isStopped() || this.downloadBean.progress != 100) ? null : null;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return null;
                }
            }
            // Reached only when the bean already had progress 100.
            publishProgress(new Integer[]{Integer.valueOf(-103)});
        }
        return null;
    }

    /**
     * Marks deletion only once, and the polling loop stops on its next pass. Because paused stays
     * false, onPostExecute does not report a pause for a deleted task.
     */
    public final void delete() {
        Log.i("DownloadTask", "delete");
        if (!this.deleting) {
            this.deleting = true;
            this.downloadBean.setDeleting();
        }
    }

    /**
     * If onPostExecute has already run, the pause is reported here: the bean becomes pausing
     * unless it is waiting, it is saved, and onBeanWaiting fires. Otherwise paused stops the loop
     * and onPostExecute reports the pause, so under the lock one of the two handles each pause.
     */
    public final void pause() {
        Log.i("DownloadTask", "pause");
        synchronized (this.lock) {
            if (this.finished) {
                if (this.listener != null) {
                    if (!this.downloadBean.isWating()) {
                        this.downloadBean.setPausing();
                    }
                    DlDb.getInstance(this.context).updateBean(this.downloadBean);
                    this.listener.onBeanWaiting(this.downloadBean);
                }
            } else if (!this.paused) {
                this.paused = true;
            }
        }
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    protected final Object doInBackground(Object[] objects) {
        return doDownload();
    }

    /**
     * Runs on the main thread. Events match this task by vod id in event.time. Code 1 carries
     * progress in event.flag, and code 2 carries the local play address in event.name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onDownloadProgressEvent(DownloadProgressEvent event) {
        Log.i("DownloadTask", "downloadType " + event.code + " vodid " + event.time + " progress " + event.flag + " url " + event.name);
        switch (event.code) {
            case 1:
                // Example: flag 40 queues 9999 then -102. Flag 100 queues 9999 and 9999, marks the
                // bean finished, saves it and queues -103. Flag -1 queues 9999, -102 and then -6,
                // so the error is applied last.
                if (event.time == this.downloadBean.vod_id) {
                    this.downloadBean.progress = event.flag;
                    // Code 9999 sends the progress update to the listener before the downloading
                    // state is sent again; at 100 only the finish follows.
                    publishProgress(new Integer[]{Integer.valueOf(9999)});
                    if (event.flag != 100) {
                        publishProgress(new Integer[]{Integer.valueOf(-102)});
                    }
                    if (event.flag == 100) {
                        publishProgress(new Integer[]{Integer.valueOf(9999)});
                        this.downloadBean.setFinish();
                        DlDb.getInstance(this.context).updateBean(this.downloadBean);
                        publishProgress(new Integer[]{Integer.valueOf(-103)});
                    }
                    if (event.flag == -1) {
                        publishProgress(new Integer[]{Integer.valueOf(-6)});
                        return;
                    }
                    return;
                }
                return;
            case 2:
                // An empty address is ignored. The address is saved whether or not the download
                // has finished.
                if (event.time == this.downloadBean.vod_id && !TextUtils.isEmpty(event.name)) {
                    this.downloadBean.local_play_url = event.name;
                    DlDb.getInstance(this.context).updateBean(this.downloadBean);
                    if (this.downloadBean.progress == 100) {
                        publishProgress(new Integer[]{Integer.valueOf(9999)});
                        this.downloadBean.setFinish();
                        DlDb.getInstance(this.context).updateBean(this.downloadBean);
                        publishProgress(new Integer[]{Integer.valueOf(-103)});
                        // Unregisters here only after onPostExecute has run. Before that,
                        // onPostExecute unregisters by itself, because the address is now set.
                        if (this.finished) {
                            EventBus.getDefault().unregister(this);
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected final void onPostExecute(Object o) {
        Void result = (Void) o;
        synchronized (this.lock) {
            // Reports a pause that pause() left to this method. A deleted task is not reported.
            if (isStopped() && this.listener != null && this.paused) {
                if (!this.downloadBean.isWating()) {
                    this.downloadBean.setPausing();
                }
                DlDb.getInstance(this.context).updateBean(this.downloadBean);
                this.listener.onBeanWaiting(this.downloadBean);
            }
            // Set under the lock, so a later pause() reports the pause on its own.
            this.finished = true;
            // From here on the proxy's progress interface is served by a DownloadProgressCallback
            // bound to this task.
            hslProxy.getInstance().setDownloadProgressCallback(new DownloadProgressCallback(this));
        }
        super.onPostExecute(result);
        // A finished download whose local play address has not come yet stays registered; the
        // type 2 event unregisters it then.
        if (this.downloadBean == null || isStopped() || this.downloadBean.progress != 100
                || !TextUtils.isEmpty(this.downloadBean.local_play_url)) {
            EventBus.getDefault().unregister(this);
        }
        // The completion listener is told last, after EventBus registration has been settled.
        if (this.completeListener != null) {
            this.completeListener.onLoaded(this);
        }
    }

    @Override
    protected final void onProgressUpdate(Object[] objects) {
        // Without a listener, no code changes the bean's state either.
        Integer[] params = (Integer[]) objects;
        if (this.listener != null) {
            switch (params[0]) {
                // Each code calls one listener method as listed. Codes -7, -6, -4, -3 and -1 first
                // mark the bean as an error.
                case -103:
                    Log.i("DownloadTask", "finish, local url = " + this.downloadBean.local_play_url);
                    this.listener.onBeanDownloading(this.downloadBean);
                    break;
                case 9999:
                    Log.i("DownloadTask", "downLoading, progress = " + this.downloadBean.progress);
                    this.listener.onBeanDeleted(this.downloadBean);
                    break;
                case -102:
                    // A start queued by an earlier progress event leaves a finished bean finished.
                    if (this.downloadBean.isFinish()) break;
                    Log.i("DownloadTask", "start, download url = " + this.downloadBean.download_url);
                    this.downloadBean.setDownloading();
                    this.listener.onBeanUpdated(this.downloadBean);
                    break;
                case -7:
                    Log.e("DownloadTask", "error unknown");
                    this.downloadBean.setError();
                    this.listener.onBeanDeleting(this.downloadBean);
                    break;
                case -6:
                    Log.e("DownloadTask", "error network");
                    this.downloadBean.setError();
                    this.listener.onBeanAnalyze(this.downloadBean);
                    break;
                case -4:
                    Log.e("DownloadTask", "error, sdcard full");
                    this.downloadBean.setError();
                    this.listener.onBeanError(this.downloadBean);
                    break;
                case -3:
                    Log.e("DownloadTask", "error, no sdcard");
                    this.downloadBean.setError();
                    this.listener.onBeanFinish(this.downloadBean);
                    break;
                case -1:
                    Log.e("DownloadTask", "urlError, url = " + this.downloadBean.download_url);
                    this.downloadBean.setError();
                    this.listener.onBeanPausing(this.downloadBean);
                    break;
                default:
                    break;
            }
        }
    }
}
