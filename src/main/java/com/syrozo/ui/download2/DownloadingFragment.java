/*
 * Fragment showing in-progress downloads, kept current by polling. A pull calls refresh, which
 * starts a Timer whose RefreshTimerTask lists files every 2 seconds and posts them to
 * DownloadingHandler. The handler groups them and runs one DownloadingMediaInfoTask per group.
 * When pendingCount reaches zero, a delayed message 2 pushes groupList into the adapter. The timer
 * is cancelled in onStop.
 */
package com.syrozo.ui.download2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garlanix.cloud.sdk.bean.DownloadFileInfo;
import com.evnefen.widget.PullToLoadView;
import com.cydara.anywhere.otto.R;
import com.syrozo.download.DownloadTaskInfo;
import com.syrozo.ui.download.DownloadTaskAdapter;

import java.util.ArrayList;
import java.util.Timer;

public class DownloadingFragment extends Fragment {
    final static String TAG = "j";
    private View rootView;
    PullToLoadView loadView;
    private RecyclerView recyclerView;
    DownloadTaskAdapter adapter;
    ArrayList<DownloadFileInfo> fileList;
    ArrayList<DownloadTaskInfo> groupList;
    private Timer timer;
    /**
     * List type passed to listDownloadFiles on each poll; the downloaded list's loader uses 1
     * instead.
     */
    int loadType = 2;
    int pendingCount = 0;

    Handler handler = new DownloadingHandler(this);
    
    /**
     * Cancels any running timer first, so at most one poll loop runs. A cancelled Timer cannot be
     * rescheduled, so a new one is made each time. The first poll fires immediately, then one
     * every 2000 ms.
     */
    final void startTimer(int i) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new RefreshTimerTask(this, i), 0L, 2000L);
    }
    
    final public void refresh() {
    	
    	// Does nothing until onCreateView has set loadView.
    	if(loadView != null) {
    		startTimer(loadType);
    	}
    	
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadView.initLoad();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
        rootView = inflater.inflate(R.layout.downloaded_fragment, null);
        
        loadView = (PullToLoadView)rootView.findViewById(R.id.pull_to_load);
        loadView.isLoadMoreEnabled(false);
        loadView.setPullCallback(new DownloadingPullListener(this));
        
        adapter = new DownloadTaskAdapter(getActivity());
        adapter.setListener(new ItemActionListener(this));
        
        recyclerView = loadView.getRecyclerView();
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 1 is LinearLayoutManager.VERTICAL.
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        
        new Handler().postDelayed(new DownloadingDelayTask(this), 5000L);
        
        return rootView;
    }

    /**
     * Stops polling when the fragment stops; a later refresh starts it again.
     */
    public void onStop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onStop();
    }


}
