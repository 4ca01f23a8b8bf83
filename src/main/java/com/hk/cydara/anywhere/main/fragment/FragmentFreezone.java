/*
 * Shows a vertical, pull-to-refresh list of free-zone categories with an ad, grouped into blocks
 * sized for the current column count. A pull refresh runs initData, which fetches the categories
 * and the ad on an IO thread into fields. Then, on the main thread, it calls parseCategoryList to
 * chunk them and hand the blocks to the adapter. A configuration change marks a pending rebuild:
 * refreshData resets each block's ad state and re-chunks with the new column count, either at once
 * or later in onResume or setUserVisibleHint when isShow is true. The flags isData and isRefresh
 * keep each background job from running twice at once.
 */
package com.hk.cydara.anywhere.main.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hk.cydara.anywhere.event.ActiveAdEvent;
import com.hk.cydara.anywhere.view.MyItemDecoration;
import com.evnefen.widget.PullCallback;
import com.evnefen.widget.PullToLoadView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.ads.AdManager;
import com.cydara.v3.sdk.ads.AdResultBean;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.cydara.v3.sdk.bps.freeApi.freeManager;
import com.cydara.v3.sdk.parameter.Parameter;
import com.welmetor.eerf.Adapter.CategoryRecyclerAdapter;
import com.welmetor.eerf.Class.CategoryList;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class FragmentFreezone extends Fragment {


    private static final String TAG = FragmentFreezone.class.getSimpleName();
    private List<CategoryList> categoryMap = new ArrayList<CategoryList>();
    private List<CategoryBean> categoryBeanList = null;
    RecyclerView categoryGridView;
    private LinearLayoutManager linearLayoutManager;
    CategoryRecyclerAdapter categoryRecyclerAdapter;
    PullToLoadView pullToLoadView;

    private AdResultBean adResultBean;

    /**
     * Gates config-driven rebuilds in onConfigurationChanged, onResume and setUserVisibleHint; it
     * is public and is not assigned in this class.
     */
    public boolean isShow = false;

    private boolean isData = false;


    private ActiveAdEvent event = null;
    /**
     * Set when the configuration changes; cleared only when onResume or setUserVisibleHint
     * performs the pending rebuild.
     */
    private boolean onConfigurationChanged = false;
    boolean isRefresh = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        super.onCreate(savedInstanceState);
        categoryRecyclerAdapter = new CategoryRecyclerAdapter(getActivity());
        //--------pull to load---------
        pullToLoadView = (PullToLoadView)view.findViewById(R.id.pull_to_load);
        categoryGridView = pullToLoadView.getRecyclerView();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

        categoryGridView.setLayoutManager(linearLayoutManager);
        categoryGridView.setItemAnimator(new DefaultItemAnimator());
        categoryGridView.addItemDecoration(new MyItemDecoration(1, 0, true));
        categoryGridView.setAdapter(categoryRecyclerAdapter);


        // Loading more is disabled, so only onRefresh does work; isLoading and hasLoadedAllItems
        // always report false.
        pullToLoadView.isLoadMoreEnabled(false);
        pullToLoadView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {


            }

            @Override
            public void onRefresh() {


                initData();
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


        return view;
    }

    public void initData() {
        // isData blocks a second fetch until the main-thread subscriber clears it.
        if (!isData){
            isData = true;
            Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<Integer, List<CategoryBean>>() {
                        @Override
                        public List<CategoryBean> call(Integer integer) {
                            // Both results are written to fields rather than emitted; the stream
                            // value is null, and the subscriber reads categoryBeanList and
                            // adResultBean directly.
                            categoryBeanList = freeManager.getCategory("freezone");
                            adResultBean = AdManager.getAd(2, 0, 0, 100, "&layout=frees");
                            return null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<CategoryBean>>() {
                        @Override
                        public void call(List<CategoryBean> list) {
                            isData = false;
                            // A null category list skips parsing, leaving the previous blocks and
                            // the refresh indicator as they were.
                            if (categoryBeanList != null) {
                                Log.i("parseCategoryList",""+categoryBeanList.size());
                                parseCategoryList();
                            }
                        }
                    });
        }
    }

    public void parseCategoryList() {

        // Runs only while the hosting activity exists and is not finishing.
        if (categoryBeanList != null && getActivity() != null && !getActivity().isFinishing()) {
            categoryMap.clear();
            List<CategoryBean> listDemo = new ArrayList();
            int categoryCount = 0;
            int index =0;
            // Example: on a phone getColumns() is 2, so each block holds 4; ten categories give
            // blocks of 4, 4 and a trailing 2, with ids 300, 301 and 302.
            for (int i=0;i<categoryBeanList.size();i++) {// each CategoryList holds two rows of getColumns() items
                categoryCount++;
                listDemo.add(categoryBeanList.get(i));
                if (categoryCount % (getColumns()*2) == 0) {
                    categoryMap.add(new CategoryList(listDemo,index+300));
                    index++;
                    listDemo = new ArrayList<CategoryBean>();

                }
            }

            // Adds the trailing partial block; an empty list, or one that divides evenly, adds
            // nothing here, so zero categories leave categoryMap empty.
            if(categoryBeanList.size() % (getColumns()*2) != 0)
                categoryMap.add(new CategoryList(listDemo,index+300));
            categoryRecyclerAdapter.setCategoryList(categoryMap,getColumns(),adResultBean);

            // Ends the pull-to-refresh indicator once the adapter has the new blocks.
            pullToLoadView.setComplete();


        }
    }

    /**
     * Two columns on a phone; on a pad, three in portrait and four in landscape. The flags are
     * read from Parameter on each call, so a rotation changes the block size on the next parse.
     */
    private int getColumns(){
        int column = 2;
        if (Parameter.isPad){
            if (Parameter.isPortrait){
                column = 3;
            }else {
                column = 4;
            }
        }
        return column;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void scrollToPosition0(){
        // Does nothing before the view has been created.
        if(categoryGridView!=null){
            categoryGridView.smoothScrollToPosition(0);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Performs a rebuild deferred from onConfigurationChanged.
        if (onConfigurationChanged && isShow){
            onConfigurationChanged = false;
            refreshData();
        }

    }

    /**
     * Forwards the event to the adapter once the view has been created, and keeps the latest event
     * in a field either way.
     */
    public void onActiveAdEvent(ActiveAdEvent event){
        if(categoryRecyclerAdapter!=null){
            categoryRecyclerAdapter.onActiveAdEvent(event);
        }
        this.event = event;
        Log.i("onActiveAdEvent",""+event.tag);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser){
            // When the fragment first becomes visible with no blocks, this starts the pull view's
            // initial load.
            if (categoryMap.size()<=0){
                if (pullToLoadView != null){
                    pullToLoadView.initLoad();
                }
            }
        }
        if (onConfigurationChanged && isVisibleToUser && isShow ){
            this.onConfigurationChanged = false;
            refreshData();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigurationChanged = true;
        // The flag stays set after this immediate rebuild, so the next onResume or visible hint
        // with isShow true rebuilds once more.
        if (isShow){
            refreshData();
        }
    }

    private void refreshData() {
        // isRefresh drops overlapping requests until the main-thread subscriber clears it.
        if (!isRefresh){
            isRefresh = true;
            Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<Integer, Object>() {
                        @Override
                        public Object call(Integer integer) {

                            // Sets newRequest and clears adView on every current block on the IO
                            // thread; parseCategoryList then rebuilds categoryMap from
                            // categoryBeanList using the current column count.
                            if (categoryMap != null){
                                for (Object i : categoryMap){
                                    ((CategoryList)i).newRequest = true;
                                    ((CategoryList)i).adView=null;
                                }
                            }
                            return null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object o) {
                            isRefresh = false;
                            parseCategoryList();
                        }
                    });
        }
    }


}
