/*
 * Screen that lists the user's subscriptions in an expandable list with up to three groups. The
 * activity owns the state that the helper classes share: the three bean lists, the three result
 * beans that serve as group headers, the inventory and the list view. onCreate wires the views and
 * triggers the first refresh. SubscribeRefreshListener then builds the list view,
 * SubscribeLoadFunc fills the groups off the main thread, and GroupsUpdateAction shows them.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.application.BaseViewActivity;
import com.ericliu.asyncexpandablelist.async.AsyncExpandableListView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bos.subscribe.SubscribeBean;
import com.cydara.v3.sdk.bos.subscribe.SubscribeResultBean;

import java.util.ArrayList;
import java.util.List;

public class SubscribeActivity extends BaseViewActivity {

	SwipeRefreshLayout swipeRefreshLayout;
	LinearLayout asyncLayout;
	AsyncExpandableListView<SubscribeResultBean, SubscribeBean> expandableListView;

	View noContentView;

	List<SubscribeBean> expiredBeans;
	List<SubscribeBean> vodBeans;
	List<SubscribeBean> packageBeans; // pack
	SubscribeResultBean vodResult;
	SubscribeResultBean subscribedResult;
	SubscribeResultBean expiredResult;
	String[] headerTitles;

	com.ericliu.asyncexpandablelist.async.AsyncExpandableListViewCallbacks collectionCallbacks;
	private final int pageSize = 21;
	private int pageIndex = 1;
	boolean vodItemSeen;

	/**
	 * SubscribeLoadFunc replaces this with a new inventory on each load, so code should read the
	 * field each time rather than keep a reference.
	 */
	com.ericliu.asyncexpandablelist.CollectionView.Inventory<SubscribeResultBean, SubscribeBean> inventories = new com.ericliu.asyncexpandablelist.CollectionView.Inventory<>();

	private boolean firstLoad = true;

	/**
	 * The listener that reloads the list when the user pulls down to refresh.
	 */
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SubscribeRefreshListener(this);

	private TextView titleView;

	/**
	 * The result beans and bean lists exist before onCreate, so the loaders can clear and fill
	 * them without null checks.
	 */
	public SubscribeActivity() {
		super();
		subscribedResult = new SubscribeResultBean();
		vodResult = new SubscribeResultBean();
		expiredResult = new SubscribeResultBean();
		packageBeans = new ArrayList<SubscribeBean>();
		vodBeans = new ArrayList<SubscribeBean>();
		expiredBeans = new ArrayList<SubscribeBean>();

		this.collectionCallbacks = new SubscribeExpandableAdapter(this);
	}

	static final String LOG_TAG = "SubscribeActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subcribe_activity);
		Log.i(LOG_TAG, "initView: ");

		noContentView = findViewById(R.id.no_content);
		noContentView.setVisibility(TextView.GONE);
		findViewById(R.id.left).setOnClickListener(
				new SubscribeBackListener(this));

		titleView = (TextView) findViewById(R.id.title);

		asyncLayout = (LinearLayout) findViewById(R.id.async_layout);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setOnRefreshListener(refreshListener);
		// Starts the first load directly, since the swipe listener only fires on a user pull. The
		// spinner is switched on afterwards; GroupsUpdateAction is delivered on the main thread,
		// so it cannot switch the spinner off before this line runs.
		refreshListener.onRefresh();
		swipeRefreshLayout.setRefreshing(true);
	}
}
