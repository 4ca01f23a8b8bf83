/*
 * Drives one download of a DlBean as an AsyncTask: doInBackground publishes a start, asks hslProxy
 * on an RxJava io thread to begin the transfer, then polls until dlBean.progress reaches 100 or -1
 * or the task is paused or deleted, optionally holding the start until Wi-Fi is on. Progress comes
 * as EventBus DownloadProgressEvents on the main thread, matched by vod_id; the handler writes
 * dlBean.progress, which the polling loop reads, saves the bean through DlDBManager and publishes
 * status codes that onProgressUpdate turns into DownLoadListener callbacks. pause and delete set
 * volatile flags the loop polls, and onPostExecute saves a pause, unregisters and reports to the
 * task listener.
 */
package com.base.download.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.hk.cydara.anywhere.event.DownloadProgressEvent;

import java.util.Random;

import net.media.hslProxy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The Integer progress values are the status codes below, not percentages; the percentage travels
 * in dlBean.progress.
 */
public class DownloadTask2 extends AsyncTask<Void, Integer, Void> {

    private static final String TAG = "DownloadTask";
    /**
     * Status codes passed through publishProgress and switched on in onProgressUpdate;
     * UPDATE_PROGRESS is positive, so it cannot clash with the negative codes. DOWN_ANALYZE has no
     * case there, so publishing it reaches no listener.
     */
    private static final int DOWN_ANALYZE = -104;
    private static final int DOWN_FINISH = -103;
    private static final int DOWN_START = -102;
    private static final int UPDATE_PROGRESS = 9999;

    /**
     * Error codes; those with a case in onProgressUpdate put the bean in its error state before
     * calling the matching listener method.
     */
    private static final int ERROR_TIMEOUT = -2;
    private static final int ERROR_URL = -1;
    private static final int ERROR_NO_SDCARD = -3;
    private static final int ERROR_SDCARD_FULL = -4;
    private static final int ERROR_FILE = -5;
    private static final int ERROR_NETWORK = -6;
    private static final int ERROR_UNKNOWN = -7;

    public DlBean dlBean = null;
    public Context appContext = null;
    /**
     * downloadListener gets the per-bean status callbacks, while downLoadTaskListener only hears
     * that this task has ended.
     */
    public DownLoadListener downloadListener;
    public DownLoadTaskListener2 downLoadTaskListener;

    /**
     * When true, the transfer is not started until DownUtil reports a Wi-Fi connection.
     */
    private boolean onlyWifi = false;
    // Set on other threads than the loops that poll them.
    private volatile boolean paused = false;
    private volatile boolean analyzed = false;
    private volatile boolean deleted = false;

    /**
     * Guarded by mSyncObj: onPostExecute sets it, and pause reads it to choose between acting at
     * once and only raising the paused flag.
     */
    private boolean taskOver = false;
    private Object mSyncObj = new Object();

    public DownloadTask2(boolean onlyWifi,
                         Context context,
                         DlBean dlBean,
                         DownLoadListener l,
                         DownLoadTaskListener2 downLoadTaskListener) {
        // Keeps the application context so the task, which can outlive a screen, holds no
        // Activity.
        this.appContext = context.getApplicationContext();
        this.dlBean = dlBean;
        this.onlyWifi = onlyWifi;
        this.downloadListener = l;
        this.downLoadTaskListener = downLoadTaskListener;
        // Registering here lets onDownloadProgressEvent receive progress for this bean; the check
        // avoids the exception EventBus throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPostExecute(Void result) {
        // Runs on the main thread after doInBackground returns. Only a pause, not a delete, is
        // saved and reported here, and a waiting bean keeps its waiting state; taskOver is set
        // under the lock so a later pause() takes its direct path instead of a flag nobody reads.
        synchronized (mSyncObj) {
            if (isCancel() && downloadListener != null && paused) {
                if (!dlBean.isWating()) {
                    dlBean.setPausing();
                }
                DlDBManager.getInstance(appContext).updateDlBean(dlBean);

                downloadListener.pause(dlBean);
            }
            taskOver = true;
            // Installs a progress callback that does nothing, so hslProxy no longer reports into
            // the previous callback.
            hslProxy.getInstance().setDownloadProgressCallback(new hslProxy.DownloadProgressInterface() {
                @Override
                public void onProgress(int downloadType, long vodid, int progress, String url) {
                }
            });
        }

        super.onPostExecute(result);

        // A finished download whose local play address has not come yet stays registered; the
        // type 2 event unregisters it then.
        if (dlBean == null || isCancel() || dlBean.progress != 100
                || !TextUtils.isEmpty(dlBean.local_play_url)) {
            EventBus.getDefault().unregister(this);
        }

        // Reported last, after the bean has been saved and the unregister decision made.
        if (downLoadTaskListener != null) {
            downLoadTaskListener.taskOver(this);
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected Void doInBackground(Void... params) {
        if (!isCancel()) {
            if (dlBean != null) {
                // Published before anything else; for a bean that is already finished,
                // onProgressUpdate skips the start so its state is kept.
                publishProgress(DOWN_START);


                // A bean already at 100 only reports finish and never calls hslProxy.
                if (dlBean.progress == 100) {
                    publishProgress(DOWN_FINISH);

                } else {
                    try {
                        if (!isCancel()) {
                            Log.i(TAG, "strat url = " + dlBean.download_url);
                            // With no URL the loop is skipped and the task ends without publishing
                            // any error code.
                            if (dlBean.download_url != null) {

                                // 更新数据库
                                DlDBManager.getInstance(appContext).updateDlBean(dlBean);

                                // 开始下载
                                // 如果是在2G/3G/4G网络时，先暂停
                                // 每1秒检查wifi链接，变化时也暂停
                                boolean ok = false;
                                // ok gates only the start: without the Wi-Fi requirement it is
                                // true at once.
                                if (!onlyWifi || DownUtil.checkTheNetIsWifi(appContext)) {
                                    ok = true;
                                }

                                boolean started = false;
                                long millScheckWifi = 0;
                                // Leaves on cancel, on progress 100 or on progress -1; both
                                // progress values are written by onDownloadProgressEvent on the
                                // main thread.
                                while (true) {
                                    if (isCancel()) {
                                        if (!isCancel()) {
                                        }
                                        return null;
                                    }

                                    // The transfer starts only while the Wi-Fi condition holds.
                                    if (ok && !started) {
                                        started = true;
                                        Observable.just(0).subscribeOn(Schedulers.io())
                                                .map(new Func1<Integer, Object>() {
                                                    @Override
                                                    public Object call(Integer integer) {
                                                        dlBean.vod_id = hslProxy.getInstance().download(dlBean.download_url, dlBean.quality);
                                                        hslProxy.getInstance().vodLocalProxyStartVodid(dlBean.vod_id);
                                                        return null;
                                                    }
                                                }).observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Action1<Object>() {
                                                    @Override
                                                    public void call(Object o) {
                                                    }
                                                });
                                    }

                                    // 等待wifi恢复
                                    if (!ok) {
                                        try {
                                            Thread.sleep(100);
                                        } catch (Exception e) {

                                        }
                                    }


                                    // 每1秒检查wifi链接，变化时也暂停
                                    if (System.currentTimeMillis() - millScheckWifi > 950) {
                                        millScheckWifi = System.currentTimeMillis();

                                        ok = true;
                                        if (onlyWifi) {
                                            if (!DownUtil.checkTheNetIsWifi(appContext)) {
                                                ok = false;
                                            }
                                        }
                                    }


                                    // 下载结束
                                    if (dlBean.progress == 100) {
                                        publishProgress(DOWN_FINISH);
                                        break;
                                    }

                                    if (dlBean.progress == -1) {
                                        publishProgress(ERROR_NETWORK);

                                        break;
                                    }

                                }
                            }


                        } else {
                            return null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                publishProgress(ERROR_UNKNOWN);
            }
        }

        return null;
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        if (downloadListener != null) {
            switch (values[0]) {
                case UPDATE_PROGRESS: {
                    Log.i(TAG, "downLoading, progress = " + dlBean.progress);
                    downloadListener.downloading(dlBean);
                }
                break;

                case DOWN_START: {
                    // A start queued by an earlier progress event leaves a finished bean finished.
                    if (dlBean.isFinish()) break;
                    Log.i(TAG, "start, download url = " + dlBean.download_url);
                    dlBean.setDownloading();
                    downloadListener.start(dlBean);
                }
                break;

                case DOWN_FINISH: {
                    Log.i(TAG, "finish, local url = " + dlBean.local_play_url);
                    downloadListener.finish(dlBean);
                }
                break;

                case ERROR_URL: {
                    Log.e(TAG, "urlError, url = " + dlBean.download_url);
                    dlBean.setError();
                    downloadListener.errorUrl(dlBean);
                }
                break;

                case ERROR_NO_SDCARD: {
                    Log.e(TAG, "error, no sdcard");
                    dlBean.setError();
                    downloadListener.errorNoSdcard(dlBean);
                }
                break;

                case ERROR_SDCARD_FULL: {
                    Log.e(TAG, "error, sdcard full");
                    dlBean.setError();
                    downloadListener.errorSdcardFull(dlBean);
                }
                break;

                case ERROR_NETWORK: {
                    Log.e(TAG, "error network");
                    dlBean.setError();
                    downloadListener.errorNetWork(dlBean);
                }
                break;

                case ERROR_UNKNOWN: {
                    Log.e(TAG, "error unknown");
                    dlBean.setError();
                    downloadListener.errorUnknown(dlBean);
                }
                break;
            }
        }
    }

    public void delete() {
        Log.i(TAG, "delete");
        // Repeated calls change nothing; the deleted flag makes isCancel true, so the loop returns
        // on its next pass, and onPostExecute does not report a pause because paused stays false.
        if (!deleted) {
            deleted = true;
            dlBean.setDeleting();
        }
    }

    public void pause() {
        Log.i(TAG, "pause");
        // The lock orders this against onPostExecute: if the task has ended, the bean is saved and
        // reported here at once; otherwise only the flag is raised, the loop exits, and
        // onPostExecute saves and reports the pause.
        synchronized (mSyncObj) {
            if (taskOver) {
                if (downloadListener != null) {
                    if (!dlBean.isWating()) {
                        dlBean.setPausing();
                    }
                    DlDBManager.getInstance(appContext).updateDlBean(dlBean);

                    downloadListener.pause(dlBean);
                }
            } else {
                if (!paused) {
                    paused = true;
                }
            }
        }
    }


    public byte[] generateByteArray(int size) {
        byte[] bb = new byte[size];
        Random random = new Random();

        for (int i = 0; i < size; i++) {
            // nextInt(255) gives 0 to 254, and the cast wraps values above 127; for example 200
            // becomes -56.
            bb[i] = (byte) random.nextInt(255);
        }
        return bb;
    }


    // 准备分析文件
    private void finish2Analyze() {

        dlBean.setAnalyze();

        // 界面返回中间完成消息
        publishProgress(DOWN_ANALYZE);
        LocalProxy localProxy = DownloadManager.getInstance().getLocalProxy();

        // Cleared before the listener is added, so a true left from an earlier analysis cannot end
        // this wait.
        analyzed = false;
        if (null == localProxy) {
            Log.e(TAG, "finish2Analyze: null == localProxy");
        } else {
            localProxy.addListener(new FileAnalyzeListener() {
                @Override
                public void analyzeFinished(String filePath, String playId) {
                    Log.i(TAG, "analyzeFinished, filePath = " + filePath + ", dlBean.savePath = " + dlBean.savePath + ", playId = " + playId);
                    // Callbacks for other files are ignored; savePath must be non-null here or
                    // equals throws.
                    if (dlBean.savePath.equals(filePath)) {
                        dlBean.playId = playId;
                        analyzed = true;
                    }
                }
            });


            Log.i(TAG, "analyzeFile, path = " + dlBean.savePath + ", cutLength = " + cutLength());
            // cutLength tells the proxy how many leading bytes belong to encryption: encryptLength
            // for an encrypted bean, otherwise 0.
            localProxy.analyzeFile(dlBean.savePath, cutLength());

            while (true) {
                if (analyzed) {
                    return;
                }

                if (isCancel()) {
                    return;
                }

                try {
                    Thread.sleep(100);
                } catch (Exception e) {
                }
            }
        }
    }

    public boolean isCancel() {
        // Either pause or delete counts as cancel, and every polling loop exits on it.
        return deleted || paused;
    }

    public int cutLength() {
        return dlBean.encrypt ? dlBean.encryptLength : 0;
    }


    /**
     * Runs on the main thread. Type 1 carries the percentage and type 2 the local play URL, and
     * both are used only when vod_id matches this bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgressEvent(DownloadProgressEvent event) {
        Log.i(TAG, "downloadType " + event.type + " vodid " + event.vod_id + " progress " + event.progress + " url " + event.local_play_url);
        switch (event.type) {
            case 1: {
                if (event.vod_id == dlBean.vod_id) {
                    // Example: progress 40 publishes UPDATE_PROGRESS then DOWN_START; progress 100
                    // publishes UPDATE_PROGRESS twice, marks the bean finished, saves it and
                    // publishes DOWN_FINISH.
                    dlBean.progress = event.progress;
                    // 界面返回下载中消息
                    publishProgress(UPDATE_PROGRESS);
                    // Sent on every update before the end, so the listener's start callback and
                    // setDownloading repeat with each progress step.
                    if (event.progress != 100) {
                        publishProgress(DOWN_START);
                    }

                    // 下载结束
                    if (event.progress == 100) {
                        publishProgress(UPDATE_PROGRESS);
                        dlBean.setFinish();
                        // 更新数据库
                        DlDBManager.getInstance(appContext).updateDlBean(dlBean);
                        // 界面返回完成消息
                        publishProgress(DOWN_FINISH);
                    }
                    // -1 is the failure value the polling loop also watches, so it publishes
                    // ERROR_NETWORK too.
                    if (event.progress == -1) {
                        publishProgress(ERROR_NETWORK);
                    }
                }
            }
            break;
            case 2: {
                // An empty URL is ignored, so the bean and the database keep the previous value.
                if (event.vod_id == dlBean.vod_id
                        && !TextUtils.isEmpty(event.local_play_url)) {
                    dlBean.local_play_url = event.local_play_url;
                    DlDBManager.getInstance(appContext).updateDlBean(dlBean);
                    // Once the play address is stored, a finished download is announced again so
                    // the listener sees the bean with its local URL.
                    if (dlBean.progress == 100) { // publish finish UI Msg
                        publishProgress(UPDATE_PROGRESS);
                        dlBean.setFinish();
                        // 更新数据库
                        DlDBManager.getInstance(appContext).updateDlBean(dlBean);
                        // 界面返回完成消息
                        publishProgress(DOWN_FINISH);
                        // onPostExecute leaves a finished task without a local URL registered;
                        // this is where it unregisters if the task has already ended.
                        if (taskOver) {
                            EventBus.getDefault().unregister(this);
                        }
                    }
                }

            }
            break;
        }
    }
}
