/*
 * Fragment that shows categories in a pull-to-refresh RecyclerView, grouped into rows for
 * CategoryRecyclerAdapter. Loading runs on an io thread through RxJava and delivers on the main
 * thread: refresh uses FreeZoneLoader and CategoryLoadSubscriber, guarded by loading, while
 * loadCategories uses CategoryResetFunc and ResetLoadAction, guarded by requested. A configuration
 * change sets pendingRefresh, which calls loadCategories at once when visibleToUser is set, or
 * later on resume or when the fragment becomes visible. updateCategories rebuilds the rows from
 * categoryBeans and passes them to the adapter.
 */
package com.hk.cydara.anywhere.main.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hk.cydara.anywhere.event.AppEventListener;
import com.hk.cydara.anywhere.view.GridSpacingItemDecoration;
import com.evnefen.widget.PullToLoadView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdResultBean;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.welmetor.eerf.Class.CategoryList;
import com.welmetor.eerf.adapter.CategoryRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryLoader extends Fragment {
    private static final String TAG = "a";
    CategoryRecyclerAdapter adapter;
    AdResultBean adResult;
    /**
     * Rows built by updateCategories. While it is empty, becoming visible triggers an initial
     * load.
     */
    List<CategoryList> categoryLists = new ArrayList();
    List<CategoryBean> categoryBeans = null;
    private LinearLayoutManager layoutManager;
    private AppEventListener loadingListener = null;
    /**
     * While true, refresh does nothing, so only one refresh load is in flight.
     */
    boolean loading = false;
    RecyclerView recyclerView;
    private boolean pendingRefresh = false;
    PullToLoadView pullToLoadView;
    /**
     * While true, loadCategories does nothing.
     */
    boolean requested = false;
    public boolean visibleToUser = false;

    /**
     * Clears loading so that refresh can start a new load. The return value is always false.
     */
    static boolean access$4000(CategoryLoader loader) {
        loader.loading = false;
        return false;
    }

    public final void refresh() {
        if (!this.loading) {
            this.loading = true;
            // just(0) emits one dummy item, so the map step runs once on the io scheduler before
            // the result is observed on the main thread.
            Observable.just(0).subscribeOn(Schedulers.io()).map(new FreeZoneLoader(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new CategoryLoadSubscriber(this));
        }
    }

    /**
     * Tablets get 3 columns when enabledFlag is set and 4 otherwise; phones always get 2.
     */
    private static int getSpanCount() {
        if (ParameterManager.isTablet) {
            return ParameterManager.enabledFlag ? 3 : 4;
        } else {
            return 2;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The flag is set even when the load starts right away below; it stays set until onResume
        // or setUserVisibleHint clears it.
        this.pendingRefresh = true;
        if (this.visibleToUser) {
            loadCategories();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_category, container, false);
        super.onCreate(savedInstanceState);
        this.adapter = new CategoryRecyclerAdapter(getActivity());
        this.pullToLoadView = (PullToLoadView) rootView.findViewById(R.id.pull_to_load);
        this.recyclerView = this.pullToLoadView.getRecyclerView();
        this.layoutManager = new LinearLayoutManager(getActivity());
        // 1 is LinearLayoutManager.VERTICAL.
        this.layoutManager.setOrientation(1);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, 0));
        this.recyclerView.setAdapter(this.adapter);
        // Load-more is turned off, so only a pull to refresh starts loading from the list.
        this.pullToLoadView.isLoadMoreEnabled(false);
        this.pullToLoadView.setPullCallback(new ControlsCallbackAdapter(this));
        return rootView;
    }

    public final void updateCategories() {
        if (this.categoryBeans != null) {
            // Nothing is rebuilt once the activity is gone or finishing, and categoryLists keeps
            // its old rows.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            this.categoryLists.clear();
            // Groups the beans into rows of twice the span count each.
            List<CategoryBean> listTmp = new ArrayList();
            int index = 0;
            int rowCount = 0;
            for (int i = 0; i < this.categoryBeans.size(); i++) {
                index++;
                listTmp.add(this.categoryBeans.get(i));
                // Each row holds twice the span count. Example with 2 columns: 10 beans close rows
                // at indexes 4 and 8 (ids 300 and 301), and the 2 left over form row 302 below.
                if (index % (getSpanCount() * 2) == 0) {
                    this.categoryLists.add(new CategoryList(listTmp, rowCount + 300));
                    rowCount++;
                    listTmp = new ArrayList();
                }
            }
            // No trailing row is added when the count divides evenly. An empty categoryBeans
            // therefore gives no rows, since 0 % 4 is 0.
            if (this.categoryBeans.size() % (getSpanCount() * 2) != 0) {
                this.categoryLists.add(new CategoryList(listTmp, rowCount + 300));
            }
            // adResult is passed as it is and may still be null.
            this.adapter.setData(this.categoryLists, getSpanCount(), this.adResult);
            this.pullToLoadView.setComplete();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pendingRefresh && this.visibleToUser) {
            this.pendingRefresh = false;
            loadCategories();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // pullToLoadView is null until onCreateView runs, so an early visibility hint starts no
        // initial load.
        if (isVisibleToUser && this.categoryLists.size() <= 0 && this.pullToLoadView != null) {
            this.pullToLoadView.initLoad();
        }
        // Both the new hint and the stored visibleToUser must be true. This method does not update
        // visibleToUser.
        if (this.pendingRefresh && isVisibleToUser && this.visibleToUser) {
            this.pendingRefresh = false;
            loadCategories();
        }
    }

    private void loadCategories() {
        if (!this.requested) {
            this.requested = true;
            Observable.just(0).subscribeOn(Schedulers.io()).map(new CategoryResetFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResetLoadAction(this));
        }
    }

    public final void scrollToTop() {
        // Does nothing before the view is created.
        if (this.recyclerView != null) {
            this.recyclerView.scrollToPosition(0);
        }
    }
}
