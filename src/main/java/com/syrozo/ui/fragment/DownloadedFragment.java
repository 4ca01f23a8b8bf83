/*
 * Shows the list returned by getDownloadList(1) as a pull-to-refresh list, one row per download
 * group. A refresh, from the pull gesture or from the adapter's refresh listener, runs getData.
 * getData loads the raw entries on a worker thread and hands them to handler on the main thread.
 * The handler groups the entries into DownloadBean rows and starts one getFileTask per row. Each
 * task ends in getMediaInfo, which decrements the shared count; when count reaches zero the rows
 * go to the adapter and the refresh indicator is cleared, while an info.wmv file, if found, later
 * fills in each row's media name and thumbnail.
 */
package com.syrozo.ui.fragment;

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
import com.evnefen.widget.PullCallback;
import com.evnefen.widget.PullToLoadView;
import com.cydara.anywhere.otto.R;
import com.syrozo.bean.DownloadBean;
import com.syrozo.sdk.DownloadManager2;
import com.syrozo.ui.adapter.DownloadedAdapter;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownloadedFragment extends Fragment {

    private static final String TAG = DownloadedFragment.class.getSimpleName();

    /**
     * Number of getFileTask results still outstanding for the current load. handler sets it to the
     * row count, and each getMediaInfo call decrements it, so the adapter is updated once it
     * reaches zero or below.
     */
    private int count = 0;

    private View rootView;
    private DownloadedAdapter mAdapter;
    private PullToLoadView pullToLoadView;
    private RecyclerView recyclerView;
    /**
     * Raw entries from the last load; several entries can map to one row in downloadedList.
     */
    private ArrayList<DownloadFileInfo> list;
    /**
     * Rows built by handler, one per distinct urlId. It is replaced with a fresh list on every
     * load, and the asynchronous callbacks update the beans in whichever list is current when they
     * run.
     */
    private ArrayList<DownloadBean> downloadedList;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout_* attributes are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.downloaded_fragment, null);

        initView();

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load through the pull view's initLoad once the activity exists; the
        // load path calls getActivity() and getContext().
        initData();
    }

    private void initView() {
        pullToLoadView = (PullToLoadView) rootView.findViewById(R.id.pull_to_load);
        // Only pull-to-refresh is used, so load-more is turned off and onLoadMore is left empty.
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

        mAdapter = new DownloadedAdapter(getActivity());
        recyclerView = pullToLoadView.getRecyclerView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // Lets the adapter trigger a full reload, which follows the same getData path as a pull.
        mAdapter.setOnRefreshListener(new DownloadedAdapter.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        // Fallback that clears the refresh indicator 5000 ms after the view is set up, whether or
        // not a load has finished by then.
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
        // A plain thread keeps the download-list query off the main thread. The result goes back
        // through handler because the adapter and views are only touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The field is also assigned here on the worker thread; handler reassigns it from
                // msg.obj on the main thread before it reads it.
                list = DownloadManager2.getInstance(getActivity()).getDownloadList(1);

                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = list;
                handler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Created when the fragment is constructed, so it dispatches on that thread's looper, normally
     * the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.d(TAG, "---UPDATE DOWNLOAD LIST---");
                list = (ArrayList<DownloadFileInfo>) msg.obj;

                downloadedList = new ArrayList<>();

                // A null or empty result goes to the else branch, which publishes an empty row
                // list at once and ends the refresh; no tasks are started in that case.
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        DownloadBean downloadBean = new DownloadBean();

                        boolean filterFlag = false;
                        String path = list.get(i).getPath();
                        // The row key is everything after the first underscore. With no
                        // underscore, indexOf gives -1 and the whole path is used. Example: path
                        // "/abc_12" gives urlId "12".
                        String urlId = path.substring(path.indexOf("_") + 1);

                        // Linear scan for an existing row with the same urlId. A later entry with
                        // a known urlId adds no row, so the first entry's path is kept.
                        if (downloadedList.size() > 0) {
                            for (DownloadBean item : downloadedList) {
                                if (urlId.equals(item.getUrlId())) {
                                    filterFlag = true;
                                    break;
                                }
                            }
                        }

                        if (!filterFlag) {
                            downloadBean.setUrlId(urlId);
                            // The stored path drops the first character, so "/abc_12" becomes
                            // "abc_12". The size loop below and getFileTask compare against this
                            // trimmed form.
                            downloadBean.setPath(path.substring(1));
                            downloadedList.add(downloadBean);
                        }
                    }
                } else {
                    if (downloadedList != null) {
                        mAdapter.setData(downloadedList);
                    }

                    mAdapter.notifyDataSetChanged();
                    pullToLoadView.setComplete();
                }

                if (downloadedList.size() > 0) {
                    // One pending task per row; getMediaInfo decrements this once per finished
                    // task.
                    count = downloadedList.size();

                    for (DownloadBean item : downloadedList) {
                        String path = item.getPath();

                        int size = 0;

                        ArrayList<DownloadFileInfo> tempList = new ArrayList<>();
                        // Collects every raw entry whose trimmed path equals the row's path and
                        // sums their sizes into an int; entries of 30 and 70 give a row size of
                        // 100.
                        for (DownloadFileInfo info : list) {
                            if (info.getPath().substring(1).equals(path)) {
                                tempList.add(info);
                                size += info.getSize();
                            }
                        }

                        item.setSize(size);
                        item.setList(tempList);

                        // The tasks run independently; the rows are only handed to the adapter
                        // once the last of them reaches getMediaInfo.
                        new getFileTask(item.getPath(), 1).execute();
                    }
                }
            }
        }
    };

    /**
     * Looks up, in the background, the files that belong to one row. fileName is the trimmed row
     * path, and type is passed straight to fileExist.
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
            // A null result means no file was found for the path. The task then returns null, and
            // getMediaInfo only does its count bookkeeping.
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

            // Runs on the main thread, so getMediaInfo can touch the adapter and the count field
            // directly.
            getMediaInfo(hameFiles, fileName);
        }
    }

    /**
     * Called once per row after its task finishes, with a file list that may be null. It finds the
     * first file named info.wmv and starts an asynchronous read of its URL. Without waiting for
     * that read, it decrements count, and the last caller publishes the rows and clears the
     * refresh indicator.
     */
    private void getMediaInfo(ArrayList<HameFile> hameFiles, final String fileName) {
        if (hameFiles != null && hameFiles.size() > 0) {
            for (HameFile item : hameFiles) {
                if (item.getName().equals("info.wmv")) {

                    final String infoUrl = item.getUrl();
                    Log.d(TAG, "infoUrl = " + infoUrl);

                    if (!TextUtils.isEmpty(infoUrl)) {
                        // The fetch runs on an io scheduler and the result is observed on the main
                        // thread, so the subscriber can update beans and the adapter.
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
                                            // The list is created only after the URL parses. A
                                            // malformed URL throws an IOException subclass and
                                            // leaves the result null, while a failure during
                                            // reading returns whatever lines were read so far.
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
                                        // first line is the media name, second line the thumbnail url
                                        if (mediaInfoList != null && mediaInfoList.size() >= 2) {
                                            String mediaName = mediaInfoList.get(0);
                                            String imageUrl = mediaInfoList.get(1);

                                            // Updates every bean whose trimmed path matches, in
                                            // whichever downloadedList is current.
                                            for (DownloadBean downloadBean : downloadedList) {
                                                if (downloadBean.getPath().equals(fileName)) {
                                                    downloadBean.setMediaName(mediaName);
                                                    downloadBean.setThumbnail(imageUrl);
                                                }
                                            }
                                            // If the rows were already published (count at or
                                            // below zero), the adapter is refreshed again to show
                                            // the new name and thumbnail. Otherwise the final
                                            // publish below picks them up.
                                            if (mAdapter != null && count <= 0) {
                                                mAdapter.setData(downloadedList);
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                });
                    }
                    // Stops after the first info.wmv entry, whether or not its URL was empty.
                    break;
                }
            }
        }

        // Reached once per task, even when hameFiles is null or has no info.wmv, so every row
        // counts toward the total.
        count--;
        Log.e(TAG, "count = " + count);
        if (mAdapter != null && count <= 0) {
            if (downloadedList != null) {
                mAdapter.setData(downloadedList);
            }

            mAdapter.notifyDataSetChanged();
            // Ends the refresh started by the pull, the adapter listener or initLoad.
            pullToLoadView.setComplete();
        }
    }

}
