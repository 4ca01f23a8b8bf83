/*
 * Fragment listing finished downloads in a pull-to-refresh RecyclerView. A pull or an adapter
 * change calls loadFiles, which reads the file list on a new thread. DownloadedHandler groups that
 * list on the main thread and launches one DownloadedMediaInfoTask per group, tracking them in
 * pendingCount, and the last task to finish pushes groupList into the adapter. The fields are
 * package-visible because those helper classes read and write them directly.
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
import com.syrozo.ui.download.DownloadAdapter;

import java.util.ArrayList;

public class DownloadedFragment extends Fragment {
	final static String TAG = "a";
	private View rootView;
	PullToLoadView loadView;
	private RecyclerView recyclerView;
	DownloadAdapter adapter;
	ArrayList<DownloadFileInfo> fileList;
	ArrayList<DownloadTaskInfo> groupList;
	/**
	 * Number of DownloadedMediaInfoTask runs still outstanding; the handler sets it to the group
	 * count and each task decrements it.
	 */
	int pendingCount = 0;

	Handler handler = new DownloadedHandler(this);

	final public void loadFiles() {
		new Thread(new LoadFilesTask(this)).start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// loadView is assigned in onCreateView, which runs before this callback.
		loadView.initLoad();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.downloaded_fragment, null);
		loadView = (PullToLoadView)rootView.findViewById(R.id.pull_to_load);
		
		loadView.isLoadMoreEnabled(false);
		loadView.setPullCallback(new DownloadedPullListener(this));
		adapter = new DownloadAdapter(getActivity());
		
		recyclerView = loadView.getRecyclerView();
		recyclerView.setHasFixedSize(true);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		adapter.setListener(new RefreshListener(this));
		
		// Ends the loading indicator after 5 seconds even if no load has completed by then.
		new Handler().postDelayed(new LoadDelayTask(this) , 5000);
		
		return rootView;
	}

}
