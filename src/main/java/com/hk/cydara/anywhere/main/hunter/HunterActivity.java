/*
 * Shows a category's gourmets as a paged grid, with three rows of filter chips above it. onCreate
 * takes the category from the intent, wires up the views, and starts three RxJava jobs: the filter
 * lists (FilterDataLoader, then FilterListRenderer), the first page of gourmets
 * (GourmetListLoader, then GourmetListHandler) and a category list that refreshes the title
 * (FreeZoneLoader, then CategoryTitleUpdater). The helper classes read and write this activity's
 * package-private fields directly, so page, selectedTags and the filter lists are state they
 * share. Picking a filter resets page to 0, and pull callbacks request the page it names.
 */
package com.hk.cydara.anywhere.main.hunter;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.TextView;

import com.base.application.BaseActivity;
import com.base.util.GridSpacingItemDecoration;
import com.evnefen.widget.PullToLoadView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.cydara.v3.sdk.bps.freeApi.FilterBean;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.hk.cydara.anywhere.vod.adapter.EpisodeAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Hunter gourmet activity
 */
public class HunterActivity extends BaseActivity {
    View classifyView;
    View subclassifyView;
    View subclassifyView2;
    RecyclerView classifyRecycler;
    RecyclerView subclassifyRecycler;
    RecyclerView subclassifyRecycler2;
    PullToLoadView pullToLoadView;
    TextView titleView;
    View filterView;
    /**
     * Tags set on the three filter recyclers; FilterSelectListener switches on them and
     * setupRecycler checks them.
     */
    private final int classifyTag = 1;
    private final int subclassifyTag = 2;
    private final int subclassifyTag2 = 3;
    private GridSpacingItemDecoration itemDecoration;
    /**
     * Display names for each filter level, index-aligned with the matching filter list below.
     */
    List<String> classifyNames = new ArrayList<>();
    List<String> subclassifyNames = new ArrayList<>();
    List<String> subclassifyNames2 = new ArrayList<>();

    private RecyclerView recyclerView;
    FoodListAdapter adapter;
    CategoryBean category;
    /**
     * Tags of the chosen filter, sent with every gourmet request; the field stays null until a
     * filter is picked.
     */
    String selectedTags;
    /**
     * Index of the next page to load; GourmetListHandler increments it after each page arrives.
     */
    int page = 0;
    private final int pageSize = 300;
    List<FilterBean> classifyFilters = null;
    List<FilterBean> subclassifyFilters = null;
    List<FilterBean> subclassifyFilters2 = null;

    /**
     * Column count of the gourmet grid, recomputed by updateSpanCount.
     */
    private int spanCount = 3;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateSpanCount();
    }

    /**
     * Picks the column count by device (3 on phones, 4 on tablets with enabledFlag set, 6 on
     * tablets without it), then installs a new grid manager and swaps the spacing decoration.
     */
    private void updateSpanCount() {

        if (ParameterManager.isTablet) {
            spanCount = 4;

            if (!ParameterManager.enabledFlag) {
                spanCount = 6;
            }

        } else {
            spanCount = 3;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Only the decoration this method added last time is removed before the new one is added.
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new GridSpacingItemDecoration(20, spanCount);
        recyclerView.addItemDecoration(itemDecoration);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a serialized category under "bean", the screen closes before any layout is set,
        // and none of the view fields below are assigned.
        category = (CategoryBean)getIntent().getSerializableExtra("bean");
        if(category == null) {
            finish();
            return;
        }

        setContentView(R.layout.hunter_activity);

        classifyView = findViewById(R.id.classify);
        subclassifyView = findViewById(R.id.subclassify);
        subclassifyView2 = findViewById(R.id.subclassify2);
        filterView = findViewById(R.id.filter_view);
        // The filter area stays hidden until FilterListRenderer reveals it.
        filterView.setVisibility(View.GONE);

        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_to_load);
        pullToLoadView.isLoadMoreEnabled(true);
        pullToLoadView.setPullCallback(new PullLoadCallback(this));
        recyclerView = pullToLoadView.getRecyclerView();


        classifyRecycler = (RecyclerView)findViewById(R.id.classify_recucleview);
        // Each filter row must carry its tag before setupRecycler runs, because setupRecycler and
        // FilterSelectListener both read it.
        classifyRecycler.setTag(classifyTag);
        subclassifyRecycler = (RecyclerView)findViewById(R.id.subclassify_recucleview);
        subclassifyRecycler.setTag(subclassifyTag);
        subclassifyRecycler2 = (RecyclerView)findViewById(R.id.subclassify_recucleview2);
        subclassifyRecycler2.setTag(subclassifyTag2);

        titleView = (TextView)findViewById(R.id.title);
        if(category.title != null) {
            titleView.setText(category.title);
        }
        View view = findViewById(R.id.back);
        view.setOnClickListener(new BackClickListener(this));

        adapter = new FoodListAdapter(this, category.title);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // This 3-column grid is replaced by updateSpanCount at the end of onCreate.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(10, 3));

        pullToLoadView.initLoad();

        // After 5000 ms the loading indicator is stopped, whether or not any data has arrived.
        new Handler().postDelayed(new LoadingHideTask(this), 5000);

        setupRecycler(classifyRecycler);
        setupRecycler(subclassifyRecycler);
        setupRecycler(subclassifyRecycler2);

        // The filter fetch runs on an io thread, and its rendering happens on the main thread.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new FilterDataLoader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FilterListRenderer(this));
        page = 0;

        // Requests page 0, which GourmetListHandler applies by replacing the grid's items.
        loadGourmets(page);

        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new FreeZoneLoader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CategoryTitleUpdater(this));

        // Runs last, once recyclerView exists, and replaces the grid manager set earlier.
        updateSpanCount();
    }

    /**
     * Fetches the given page off the main thread and passes the same index to GourmetListHandler,
     * which uses it to decide between replacing and appending.
     */
    void loadGourmets(int pageIndex) {
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new GourmetListLoader(this, pageIndex))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GourmetListHandler(this, pageIndex));
    }

    /**
     * Turns a filter row into a horizontal list of chips whose taps go to FilterSelectListener.
     */
    private void setupRecycler(RecyclerView filterRecycler) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterRecycler.setLayoutManager(linearLayoutManager);
        filterRecycler.setItemAnimator(new DefaultItemAnimator());

        EpisodeAdapter episodeAdapter = new EpisodeAdapter(this);
        // Every row this activity sets up carries one of the three tags, so each row gets the red
        // and white chip styling.
        if((Integer)filterRecycler.getTag() == classifyTag || (Integer)filterRecycler.getTag() == subclassifyTag || (Integer)filterRecycler.getTag() == subclassifyTag2) {
            episodeAdapter.useRedSelectedBackground();
            episodeAdapter.useWhiteNormalTextColor();
            episodeAdapter.useWhiteSelectedTextColor();
        }
        filterRecycler.setAdapter(episodeAdapter);

        episodeAdapter.setListener(new FilterSelectListener(this, filterRecycler));
    }
}
