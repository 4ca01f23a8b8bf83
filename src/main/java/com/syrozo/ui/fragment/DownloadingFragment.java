/*
 * Shows the list returned by getDownloadList for a chosen flag and keeps it current by polling
 * every two seconds until the fragment stops. startGetDownloadFileInfo owns a single Timer. Each
 * poll hands the raw entries to handler, which groups them into DownloadBean rows and starts one
 * getFileTask per row. Each task ends in getMediaInfo, which works out the row's progress from its
 * files and decrements the shared count. The last one schedules a what=2 message that publishes
 * the rows and ends the refresh, while item clicks and confirmed long clicks change file states
 * through SetDownloadFileStateTask and restart polling.
 */
package com.syrozo.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.cloud.sdk.bean.DownloadFileInfo;
import com.garlanix.cloud.sdk.bean.HameFile;
import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;
import com.evnefen.widget.PullCallback;
import com.evnefen.widget.PullToLoadView;
import com.cydara.anywhere.otto.R;
import com.syrozo.bean.DownloadBean;
import com.syrozo.db.DownloadDBManager;
import com.syrozo.sdk.DownloadManager2;
import com.syrozo.ui.adapter.DownloadingAdapter;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadingFragment extends Fragment {

    private static final String TAG = DownloadingFragment.class.getSimpleName();

    /**
     * List flag passed to getDownloadList on refresh and after a delete; nothing in this class
     * changes it from 2.
     */
    private int flag = 2;
    /**
     * Rows from the latest poll whose getFileTask has not yet reached getMediaInfo. Each what=1
     * message overwrites it, and tasks from an earlier poll that finish later still decrement this
     * same field.
     */
    private int count = 0;

    /**
     * The single polling timer. It is cancelled and replaced on every restart and cancelled in
     * onStop.
     */
    private Timer mTimer;

    private View rootView;
    private DownloadingAdapter mAdapter;
    private PullToLoadView pullToLoadView;
    private RecyclerView recyclerView;
    private ArrayList<DownloadFileInfo> list;
    private ArrayList<DownloadBean> downloadingList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.downloaded_fragment, null);

        initView();

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initView() {
        pullToLoadView = (PullToLoadView) rootView.findViewById(R.id.pull_to_load);
        pullToLoadView.isLoadMoreEnabled(false);
        pullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
            }

            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }
        });

        mAdapter = new DownloadingAdapter(getActivity());
        mAdapter.setOnItemClickListener(new DownloadingAdapter.OnItemClickListener() {
            @Override
            public void onClicked(ArrayList<DownloadFileInfo> list, int flag) {

                if (list != null && list.size() > 0) {
                    for (DownloadFileInfo item : list) {
                        new SetDownloadFileStateTask(item.getId(), flag).execute();

                        startGetDownloadFileInfo(2);
                    }
                }

            }

            @Override
            public void onLongClicked(final ArrayList<DownloadFileInfo> list, String mediaName) {
                // Asks for confirmation before deleting; the prompt names the row's media name.
                new AlertDialog.Builder(getActivity())
                        .setMessage("确定删除 " + mediaName + "吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (list != null && list.size() > 0) {
                                    for (DownloadFileInfo item : list) {
                                        // Sends state 3 for each file, then removes its database
                                        // record by file name, initialising the database manager
                                        // first if needed.
                                        new SetDownloadFileStateTask(item.getId(), 3).execute();

                                        if (!DownloadDBManager.getInstance().isInited())
                                            DownloadDBManager.getInstance().init();

                                        DownloadDBManager.getInstance().deleteFile(item.getName());
                                    }
                                }
                                // This flag is the fragment field, because onLongClicked has no
                                // flag parameter.
                                startGetDownloadFileInfo(flag);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        recyclerView = pullToLoadView.getRecyclerView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // Fallback that clears the refresh indicator 5000 ms after the view is set up, whether or
        // not a publish has happened.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pullToLoadView != null)
                    pullToLoadView.setComplete();
            }
        }, 5000);
    }

    public void initData() {
        pullToLoadView.initLoad();
    }

    public void getData() {
        // Refresh does nothing until the view exists; otherwise it restarts polling, which also
        // drops any earlier timer.
        if (pullToLoadView != null) {
            startGetDownloadFileInfo(flag);
        }
    }

    @Override
    public void onStop() {
        // Stops polling when the fragment stops. A refresh or a click starts it again.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onStop();
    }

    /**
     * The parameter shadows the field, so each caller picks the list flag for that restart.
     * Cancelling first keeps at most one timer posting to handler.
     */
    private void startGetDownloadFileInfo(final int flag) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer's own thread, so the blocking query stays off the main thread;
                // results reach the UI only through handler.
                ArrayList<DownloadFileInfo> infos = DownloadManager2.getInstance(getActivity()).getDownloadList(flag);

                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = infos;
                handler.sendMessage(message);
            }
        };

        // The first poll runs at once, then one follows every 2000 ms until the timer is
        // cancelled.
        mTimer.schedule(timerTask, 0, 2000);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment. A what=1 message carries a
     * fresh raw list, and a what=2 message, sent by getMediaInfo, publishes the rows and ends the
     * refresh.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.d(TAG, "---UPDATE DOWNLOAD LIST---");
                list = (ArrayList<DownloadFileInfo>) msg.obj;

                downloadingList = new ArrayList<>();

                // A null or empty result publishes an empty row list straight away, and no tasks
                // start.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        DownloadBean downloadBean = new DownloadBean();

                        boolean filterFlag = false;
                        String path = list.get(i).getPath();
                        // The row key is the text after the first underscore, or the whole path if
                        // there is none; "/abc_12" gives key "12" and the stored path "abc_12".
                        String urlId = path.substring(path.indexOf("_") + 1);

                        if (downloadingList.size() > 0) {
                            for (DownloadBean item : downloadingList) {
                                if (urlId.equals(item.getUrlId())) {
                                    filterFlag = true;
                                    break;
                                }
                            }
                        }

                        if (!filterFlag) {
                            downloadBean.setUrlId(urlId);
                            downloadBean.setPath(path.substring(1));
                            downloadingList.add(downloadBean);
                        }
                    }
                } else {
                    if (downloadingList != null) {
                        mAdapter.setData(downloadingList);
                    }

                    mAdapter.notifyDataSetChanged();
                    pullToLoadView.setComplete();
                }

                if (downloadingList.size() > 0) {
                    // Sets the number of getMediaInfo calls expected before the what=2 publish.
                    count = downloadingList.size();

                    for (DownloadBean item : downloadingList) {
                        String path = item.getPath();

                        int size = 0;

                        ArrayList<DownloadFileInfo> tempList = new ArrayList<>();
                        for (DownloadFileInfo info : list) {
                            // Gathers the row's raw entries by trimmed path. The summed size here
                            // is provisional, because getMediaInfo recomputes size and offset for
                            // the row.
                            if (info.getPath().substring(1).equals(path)) {
                                tempList.add(info);
                                size += info.getSize();
                            }
                        }

                        item.setSize(size);
                        item.setList(tempList);

                        new getFileTask(item.getPath(), 1).execute();
                    }
                }
            }

            // Publishing is deferred to this message so that task completions close together
            // produce one adapter update.
            if (msg.what == 2) {
                if (downloadingList != null) {
                    mAdapter.setData(downloadingList);
                }

                mAdapter.notifyDataSetChanged();
                pullToLoadView.setComplete();
            }
        }
    };

    /**
     * Looks up, in the background, all files of one row by its trimmed path; the result feeds the
     * progress calculation in getMediaInfo.
     */
    public class getFileTask extends AsyncTask<Object, Object, ArrayList<HameFile>> {

        private String fileName;
        private int type;

        public getFileTask(String fileName, int type) {
            this.fileName = fileName;
            this.type = type;
        }

        @Override
        protected ArrayList<HameFile> doInBackground(Object... params) {
            Log.d(TAG, "--doInBackground-- getHameFiles");

            DownloadManager2 downloadManager = DownloadManager2.getInstance(getContext());
            // A null result means no file was found; getMediaInfo then uses only the row's own
            // entries for offset and size.
            HameFile hameFile = downloadManager.fileExist(null, fileName, type);

            ArrayList<HameFile> hameFiles = null;
            if (hameFile != null) {
                hameFiles = downloadManager.getHameFiles(hameFile, 10);
            }

            return hameFiles;
        }

        @Override
        protected void onPostExecute(ArrayList<HameFile> hameFiles) {
            super.onPostExecute(hameFiles);
            Log.d(TAG, "--onPostExecute-- getMediaInfo");

            // Runs on the main thread, so getMediaInfo can read and write the rows and count
            // without extra locking.
            getMediaInfo(hameFiles, fileName);
        }
    }

    /**
     * Computes a row's offset and size from two sources. Each file in hameFiles with no matching
     * entry in the latest raw list counts as fully done and adds its size to both totals. Each
     * entry still in the row's list adds its own offset and size. Example: a done file of 100 and
     * a pending file of 200 with offset 50 give offset 150 and size 300.
     */
    private void getMediaInfo(ArrayList<HameFile> hameFiles, final String fileName) {
        long offset = 0;
        long size = 0;

        if (hameFiles != null && hameFiles.size() > 0) {
            for (HameFile item : hameFiles) {

                // files no longer in the pending list count as already downloaded
                boolean isDown = true;

                // Matches on trimmed path and file name against the raw list from the most recent
                // poll.
                for (DownloadFileInfo element : list) {
                    if (element.getPath().substring(1).equals(fileName) &&
                            element.getName().equals(item.getName())) {
                        isDown = false;
                        break;
                    }
                }

                if (isDown) {
                    offset += item.getSize();
                    size += item.getSize();
                }

                // The loop keeps going after info.wmv because every file must still be counted
                // toward offset and size.
                if (item.getName().equals("info.wmv")) {

                    final String infoUrl = item.getUrl();
                    Log.d(TAG, "infoUrl = " + infoUrl);

                    if (!TextUtils.isEmpty(infoUrl)) {
                        // The name and thumbnail arrive later on the main thread. They only modify
                        // the beans and make no adapter call, so they appear with a later publish.
                        Observable.just(0)
                                .subscribeOn(Schedulers.io())
                                .map(new Func1<Integer, ArrayList<String>>() {
                                    @Override
                                    public ArrayList<String> call(Integer integer) {
                                        URL url = null;
                                        BufferedReader reader = null;
                                        HttpURLConnection conn = null;
                                        ArrayList<String> mediaInfoList = null;
                                        try {
                                            url = new URL(infoUrl);
                                            // Created only after the URL parses. A malformed URL
                                            // leaves the result null, and a read failure returns
                                            // the lines read so far.
                                            mediaInfoList = new ArrayList<>();
                                            conn = (HttpURLConnection) url.openConnection();
                                            DataInputStream input = new DataInputStream(conn.getInputStream());

                                            reader = new BufferedReader(new InputStreamReader(input));

                                            String line;
                                            while ((line = reader.readLine()) != null) {
                                                mediaInfoList.add(line);
                                                Log.d(TAG, "line = " + line);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        } finally {
                                            if (reader != null) {
                                                try {
                                                    reader.close();
                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            if (conn != null) {
                                                conn.disconnect();
                                            }
                                        }

                                        return mediaInfoList;
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<ArrayList<String>>() {
                                    @Override
                                    public void call(ArrayList<String> mediaInfoList) {
                                        if (mediaInfoList != null && mediaInfoList.size() >= 2) {
                                            String mediaName = mediaInfoList.get(0);
                                            String imageUrl = mediaInfoList.get(1);

                                            for (DownloadBean downloadBean : downloadingList) {
                                                if (downloadBean.getPath().equals(fileName)) {
                                                    downloadBean.setMediaName(mediaName);
                                                    downloadBean.setThumbnail(imageUrl);
                                                }
                                            }
                                        }
                                    }
                                });
                    }
                }
            }
        }

        // Beans are matched by trimmed path. handler sets a list on every row, so getList is
        // non-null for beans from the current poll.
        for (DownloadBean downloadBean : downloadingList) {
            if (downloadBean.getPath().equals(fileName)) {
                ArrayList<DownloadFileInfo> fileInfoArrayList = downloadBean.getList();
                if (fileInfoArrayList.size() > 0) {
                    for (DownloadFileInfo item : fileInfoArrayList) {
                        offset += item.getOffset();
                        size += item.getSize();
                    }
                }

                downloadBean.setOffset(offset);
                downloadBean.setSize(size);
            }
        }

        // Reached once per finished task, whether or not any files were found.
        count--;
        Log.e(TAG, "count = " + count);
        if (count <= 0) {
            // Removing pending what=2 messages before sending a new one at 500 ms collapses a
            // burst of completions into a single publish.
            handler.removeMessages(2);
            handler.sendEmptyMessageDelayed(2, 500);
        }

    }

    /**
     * 设置文件下载状态
     */
    public class SetDownloadFileStateTask extends AsyncTask<Void, Void, Void> {
        private int id;
        private int flag;

        public SetDownloadFileStateTask(int id, int flag) {
            this.id = id;
            this.flag = flag;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // The third argument is always 0 here. Errors are printed, and the task ends with
                // no result or callback, so the UI learns of the change only through the next
                // poll.
                DownloadManager2.getInstance(getActivity()).getDiskManager().setDownloadFileState(id, flag, 0);
            } catch (DeviceNotFoundException e) {
                e.printStackTrace();
            } catch (ErrorCodeException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
