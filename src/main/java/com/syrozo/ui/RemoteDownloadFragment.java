/*
 * Drives downloads on the device through DiskManager: it adds jobs, polls the job list every two
 * seconds, and lets the user start, stop or delete each job. Fixed test buttons add known URLs. A
 * typed URL first goes through GetContentLengthTask, which asks the server for the size with a
 * HEAD request and only then queues the job. The two info buttons set currentInfoState and restart
 * a Timer, whose task fetches in-progress or finished jobs off the main thread and posts them to
 * handler to refresh the list. DownloadInfoAdapter reads currentInfoState to choose which row
 * buttons appear and what each state change sends. onDestroyView stops the timer and drops pending
 * results.
 */
package com.syrozo.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garlanix.cloud.sdk.DiskManager;
import com.garlanix.cloud.sdk.bean.DownloadFileInfo;
import com.garlanix.cloud.sdk.exception.DeviceNotFoundException;
import com.garlanix.cloud.sdk.exception.ErrorCodeException;
import com.cydara.anywhere.otto.R;
import com.syrozo.sdk.DownloadManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RemoteDownloadFragment extends Fragment implements View.OnClickListener {

    /**
     * These values are both the flag passed to getDownloadFileInfo and the value kept in
     * currentInfoState. The getDownloadingInfo button sends 2 and getDownloadedInfo sends 1.
     */
    private static final int DOWNLOADING = 2;
    private static final int DOWNLOADED = 1;

    private Button brigeBtn;
    private Button getDownloadingFileInfoBtn;
    private Button getDownloadedFileInfoBtn;
    private Button addDownlaodBtn;
    private Button downlaodTestBtn1, downlaodTestBtn2, downlaodTestBtn3, downlaodTestBtn4;
    private EditText urlEditText;
    private ListView downloadInfoListView;
    private DownloadInfoAdapter mAdapter;
    private Timer mTimer;
    private DiskManager mDiskManager;

    /**
     * Holds the flag of the latest poll request. getView reads it on the main thread to decide how
     * rows behave.
     */
    private int currentInfoState;

    /**
     * Created during field initialisation, so it binds to the Looper of the thread that constructs
     * the fragment. Messages with code 1 carry the ArrayList<DownloadFileInfo> built by the timer
     * task.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                ArrayList<DownloadFileInfo> infos = (ArrayList<DownloadFileInfo>) msg.obj;
                setListView(infos);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_download, null);
        brigeBtn = (Button) fragmentView.findViewById(R.id.brige);
        downlaodTestBtn1 = (Button) fragmentView.findViewById(R.id.download_1);
        downlaodTestBtn2 = (Button) fragmentView.findViewById(R.id.download_2);
        downlaodTestBtn3 = (Button) fragmentView.findViewById(R.id.download_3);
        downlaodTestBtn4 = (Button) fragmentView.findViewById(R.id.download_4);
        getDownloadingFileInfoBtn = (Button) fragmentView.findViewById(R.id.getDownloadingInfo);
        getDownloadedFileInfoBtn = (Button) fragmentView.findViewById(R.id.getDownloadedInfo);
        addDownlaodBtn = (Button) fragmentView.findViewById(R.id.add_download);
        urlEditText = (EditText) fragmentView.findViewById(R.id.url_edit);
        downloadInfoListView = (ListView) fragmentView.findViewById(R.id.downloadInfoListview);
        brigeBtn.setOnClickListener(this);
        downlaodTestBtn1.setOnClickListener(this);
        downlaodTestBtn2.setOnClickListener(this);
        downlaodTestBtn3.setOnClickListener(this);
        downlaodTestBtn4.setOnClickListener(this);
        getDownloadingFileInfoBtn.setOnClickListener(this);
        getDownloadedFileInfoBtn.setOnClickListener(this);
        addDownlaodBtn.setOnClickListener(this);
        // The application context is handed to getInstance rather than the activity itself.
        mDiskManager = DiskManager.getInstance(getActivity().getApplicationContext());
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        // Cancelling the timer stops future polls, and removing code-1 messages discards results
        // already queued for the list view being destroyed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        handler.removeMessages(1);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.brige:
                WifiListActivity.launch(getActivity());
                break;
            case R.id.getDownloadingInfo:
                startGetDownloadFileInfo(2);
                break;
            case R.id.getDownloadedInfo:
                startGetDownloadFileInfo(1);
                break;
            case R.id.download_1:
                String url_1 = "https://files.example/ios_ssl/www/admin/data/14/f4c2b2665e228ed4ed64506ec81e1b7a.apk";
                // Each test button pairs a fixed URL with a fixed size value, and both are handed
                // to addDownloadFile on a background task.
                long size_1 = 35503843;
                new AddDownloadFileTask(url_1, size_1).execute();
                break;
            case R.id.download_2:
                String url_2 = "http://a.hiphotos.baidu.com/image/pic/item/d4628535e5dde711904908b3acefce1b9c1661df.jpg";
                long size_2 = 284229;
                new AddDownloadFileTask(url_2, size_2).execute();
                break;
            case R.id.download_3:
                String url_3 = "http://b.hiphotos.baidu.com/image/pic/item/838ba61ea8d3fd1fe81797463a4e251f95ca5fab.jpg";
                long size_3 = 419237;
                new AddDownloadFileTask(url_3, size_3).execute();
                break;
            case R.id.download_4:
                String url = "http://media.example:2095/G57a693c56bbb5db2fd8c776f38b1cad4.m3u8?t=02:00:00:00:00:01&u=user@mail.example&p=3&resp_mode=1&i=NONE&a=OTTO&m=0&c=HK";
                String vodId = "Mc7bc8d8685f413171ce4813a133a0d64";
                // This button goes through DownloadManager.downloadMedia with a media id and URL
                // instead of DiskManager.addDownloadFile.
                DownloadManager.getInstance(getActivity()).downloadMedia(vodId, url);
                break;
            case R.id.add_download:
                String addUrl = urlEditText.getText().toString();
                // Empty input does nothing. Any other text first has its size looked up before a
                // job is added.
                if (!TextUtils.isEmpty(addUrl))
                    new GetContentLengthTask(addUrl).execute();
                break;
            default:
                break;
        }
    }

    private void startGetDownloadFileInfo(final int flag) {
        // The state is set before the new timer starts, so rows drawn from the first result
        // already use the new flag.
        currentInfoState = flag;
        // The previous timer is cancelled so only one polling loop runs. Switching between the two
        // lists replaces the loop rather than adding a second one.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                try {
                    // Runs on the timer's thread with the captured flag. If either exception is
                    // thrown, this poll posts nothing and the list keeps its last entries until
                    // the next run.
                    ArrayList<DownloadFileInfo> infos = mDiskManager.getDownloadFileInfo(0, 20, flag, 2048);
                    // obtainMessage takes a recycled Message already targeted at handler.
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = infos;
                    handler.sendMessage(message);
                } catch (DeviceNotFoundException e) {
                    e.printStackTrace();
                } catch (ErrorCodeException e) {
                    e.printStackTrace();
                }
            }
        };
        // The first poll runs at once (delay 0). After that the task repeats with a fixed delay of
        // 2000 ms between runs.
        mTimer.schedule(timerTask, 0, 2000);
    }

    /**
     * The adapter is created once and its entries are replaced on every poll, so the list shows
     * only the entries of the latest poll.
     */
    private void setListView(List<DownloadFileInfo> infos) {
        if (mAdapter == null) {
            mAdapter = new DownloadInfoAdapter();
            downloadInfoListView.setAdapter(mAdapter);
        }
        mAdapter.setData(infos);
    }

    private class DownloadInfoAdapter extends ItemListAdapter<DownloadFileInfo> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder iViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_download_info, null);
                iViewHolder = new ViewHolder();
                iViewHolder.downloadInfo = (TextView) convertView.findViewById(R.id.download_info);
                iViewHolder.start = (Button) convertView.findViewById(R.id.start_download);
                iViewHolder.stop = (Button) convertView.findViewById(R.id.stop);
                iViewHolder.delete = (Button) convertView.findViewById(R.id.delete);
                convertView.setTag(iViewHolder);
            } else {
                iViewHolder = (ViewHolder) convertView.getTag();
            }
            // The item is stored in each button's tag and read back on click, so a click acts on
            // whatever item the row currently shows.
            final DownloadFileInfo downloadFileInfo = (DownloadFileInfo) getItem(position);
            iViewHolder.downloadInfo.setText(downloadFileInfo.toString());
            iViewHolder.start.setTag(downloadFileInfo);
            iViewHolder.stop.setTag(downloadFileInfo);
            iViewHolder.delete.setTag(downloadFileInfo);
            // i becomes the third argument to setDownloadFileState: 1 when finished jobs are
            // listed, 0 otherwise. For example, with currentInfoState 1, start and stop are hidden
            // and delete sends (id, 3, 1).
            final int i;
            if (currentInfoState == DOWNLOADED) {
                i = 1;
                iViewHolder.start.setVisibility(View.GONE);
                iViewHolder.stop.setVisibility(View.GONE);
            } else {
                i = 0;
                iViewHolder.start.setVisibility(View.VISIBLE);
                iViewHolder.stop.setVisibility(View.VISIBLE);
            }
            // Start, stop and delete send flags 1, 2 and 3. Each click runs a new task, so the
            // network call stays off the main thread.
            iViewHolder.start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadFileInfo downloadInfo = (DownloadFileInfo) v.getTag();
                    new SetDownlaodFileStateTask(downloadInfo.getId(), 1, i).execute();
                }
            });
            iViewHolder.stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadFileInfo downloadInfo = (DownloadFileInfo) v.getTag();
                    new SetDownlaodFileStateTask(downloadInfo.getId(), 2, i).execute();
                }
            });
            iViewHolder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DownloadFileInfo downloadInfo = (DownloadFileInfo) v.getTag();
                    new SetDownlaodFileStateTask(downloadInfo.getId(), 3, i).execute();
                }
            });
            return convertView;
        }

    }

    private class ViewHolder {
        public TextView downloadInfo;
        public Button start, stop, delete;
    }

    private class AddDownloadFileTask extends AsyncTask<Void, Void, Void> {

        private long size;
        private String url;

        public AddDownloadFileTask(String url, long size) {
            this.url = url;
            this.size = size;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The parent "$0" is fixed. The file name is System.currentTimeMillis() followed
                // by ".data". Failures are only logged, with no feedback in the UI.
                mDiskManager.addDownloadFile("$0", System.currentTimeMillis() + ".data", url, size);
            } catch (DeviceNotFoundException e) {
                e.printStackTrace();
                Log.e("udisk", e.getMessage());
            } catch (ErrorCodeException e) {
                e.printStackTrace();
                Log.e("udisk", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

    private class SetDownlaodFileStateTask extends AsyncTask<Void, Void, Void> {
        private int id;
        private int flag;
        /**
         * Receives the adapter's i, which is 1 for finished jobs and 0 otherwise.
         */
        private int isSuccess;

        public SetDownlaodFileStateTask(int id, int flag, int isSuccess) {
            this.id = id;
            this.flag = flag;
            this.isSuccess = isSuccess;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                mDiskManager.setDownloadFileState(id, flag, isSuccess);
            } catch (DeviceNotFoundException e) {
                e.printStackTrace();
            } catch (ErrorCodeException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private class GetContentLengthTask extends AsyncTask<Void, Void, Integer> {

        private String url;

        public GetContentLengthTask(String url) {
            this.url = url;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            // cl stays null on any IOException, and onPostExecute then skips adding the job.
            Integer cl = null;
            try {

                URL myURL = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
                // HEAD asks only for the response headers, so no file body is transferred just to
                // learn the size.
                conn.setRequestMethod("HEAD");

                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                // identity：要求服务器返回未压缩的原始数据
                conn.setRequestProperty("Accept-Encoding", "identity");

                // getContentLength returns -1 when the header is missing or the length exceeds int
                // range, so such URLs are not queued.
                cl = conn.getContentLength();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return cl;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            super.onPostExecute(integer);
            Log.i("xiang", "content length is " + integer);
            // onPostExecute runs on the main thread. Only a positive length starts the add; null,
            // 0 or -1 end here after the log line. The Integer is unboxed and widened to the long
            // size parameter.
            if (null != integer && integer > 0)
                new AddDownloadFileTask(url, integer).execute();
        }
    }

}
