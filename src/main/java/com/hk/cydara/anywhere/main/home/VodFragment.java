/*
 * Hosts the on-demand listing page: a column bar, four filter rows and a product grid shown in one
 * of two pull-to-load views that share one VodAdapter. Work runs in RxJava pipelines that fetch on
 * the io scheduler and apply results on the main thread, and the helper classes in this package
 * read and write this fragment's package-private fields directly. Becoming visible calls
 * loadColumnMap; picking a column calls loadSubColumns, whose sub column loader calls
 * loadCategories; the pull views call loadData with vodAdapter.viewType as the page number.
 */
package com.hk.cydara.anywhere.main.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.util.AdManager;
import com.base.util.GridSpacingItemDecoration;
import com.hk.cydara.anywhere.vod.adapter.ColumnAdapter;
import com.hk.cydara.anywhere.vod.adapter.EpisodeAdapter;
import com.hk.cydara.anywhere.vod.adapter.VodAdapter;
import com.evnefen.widget.PullToLoadView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.Category.CategoryBean;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * VOD点播Fragment - 点播列表页
 */
public final class VodFragment extends Fragment {

    private RecyclerView rvColumn;
    ColumnAdapter columnAdapter = null;

    /**
     * Shared by rv and rv2; its viewType serves as the next page number, reset to 1 on selection
     * or refresh and raised by ProductPageConsumer after each page.
     */
    VodAdapter vodAdapter = null;

    // Column options
    String filterValue = null;
    /**
     * -1 means no sub column in loadData; ColumnSelectHandler sets it to 0, which sends loadData
     * into the layoutMap lookup.
     */
    int subColumnId = -1;
    String sortFilter = null;

    // More option label
    TextView cbSelect;
    LinearLayout llMoreOption;
    /**
     * Height of llMoreOption, measured by TopPaddingListener and used as its negative top padding.
     */
    int optionPadding;

    private AdManager adManager;
    FrameLayout rootView;
    private View contentView;

    RecyclerView categoryRv;
    RecyclerView classifyRv;
    RecyclerView yearRv;
    private RecyclerView rv;
    private RecyclerView rv2;
    RecyclerView languageRv;
    private View llColumnPlate;
    View classfyLl;
    View categoryLl;
    View yearLl;
    private View languageLl;
    PullToLoadView pullView;
    PullToLoadView pullView2;
    private GridSpacingItemDecoration gridSpacingItemDecoration;
    private GridSpacingItemDecoration gridSpacingItemDecoration2;

    ColumnBean selectedColumn = null;//当前选中的栏目

    /**
     * Set by loadData before a fetch and cleared by ProductPageConsumer; the pull listeners report
     * it from isLoading.
     */
    boolean loadding = false;

    int page = 1;

    private Handler handler = new UiHandler(this);

    /**
     * Rebuilt by ColumnListLoader in the same order as the classify row titles, with a placeholder
     * at index 0 when the fragment was attached.
     */
    List<ColumnBean> columns = new ArrayList<>();
    /**
     * Rebuilt by CategoryListLoader; loadData checks it when no sub column is chosen.
     */
    List<CategoryBean> categories = new ArrayList<>();
    List<String> years = new ArrayList<>();
    List<String> languages = new ArrayList<>();
    boolean isEnd = false;
    boolean adLoaded = false;
    boolean userVisible = false;

    static int PAGE_SIZE = 60;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Public switch that lets configuration changes and onResume re-pick the visible grid.
     */
    public boolean canloadData = false;
    /**
     * Set on each configuration change; onResume and setUserVisibleHint clear it and run
     * switchListView again once canloadData is true.
     */
    boolean configChanged = false;
    /**
     * Guard for loadAdsOfvideo: once true, later calls return at once.
     */
    boolean isAgreed = false;
    boolean isLoadingAds = false;
    boolean pendingLoad = false;
    /**
     * While true, loadData does nothing; ProductPageConsumer sets it back to false after each
     * result.
     */
    boolean loadStopped = false;

    /**
     * Filled by ColumnMapLoader, keyed by int column id; loadData reads each entry's
     * subColumnList, and setUserVisibleHint loads it while empty.
     */
    Map<Integer, ColumnBean> layoutMap = new HashMap<>();

    /**
     * Span count for rv: 4 on tablets, 3 otherwise; rv2 uses 6.
     */
    int spancount = 3;

    /**
     * Gives a filter row a horizontal list, its own EpisodeAdapter and a FilterSelectListener
     * bound to that row; the list consumers cast getAdapter() back to EpisodeAdapter, so every
     * filter row must pass through here before data arrives.
     */
    private void initLayoutManager(RecyclerView currentRv) {
        LinearLayoutManager layout = new LinearLayoutManager(getActivity());
        layout.setOrientation(LinearLayoutManager.HORIZONTAL);
        currentRv.setLayoutManager(layout);
        currentRv.setItemAnimator(new DefaultItemAnimator());
        EpisodeAdapter adapter = new EpisodeAdapter(getActivity());
        currentRv.setAdapter(adapter);
        adapter.setListener(new FilterSelectListener(this, currentRv));
    }

    /**
     * Sets the category row's visibility, then fetches one product page asynchronously; it does
     * nothing while loadStopped is true or when bean is null, and otherwise loadding stays true
     * until ProductPageConsumer clears it.
     */
    void loadData(ColumnBean bean, String filter, int subId, String sort, int page) {
        if (!loadStopped && bean != null) {
            // Writes the sub column id onto the ColumnBean itself, e.g. 0 becomes "0", so the
            // object held in selectedColumn carries it.
            bean.vod_subcolumnid = String.valueOf(subId);
            // The category row stays visible only when the chosen sub column has categories
            if (subId == -1) {
                // Here the row is only ever shown, never hidden, so an empty categories list
                // leaves its current state.
                if (categories != null && categories.size() > 0) {
                    categoryLl.setVisibility(View.VISIBLE);
                }
            } else if (layoutMap != null && layoutMap.size() > 0 && subId >= 0) {
                ColumnBean changeBean = layoutMap.get((int) bean.id);
                if (changeBean != null && changeBean.subColumnList != null && changeBean.subColumnList.size() > 0) {
                    boolean visible = false;
                    // Example: subId 0 matching no sub column id leaves visible false, so the row
                    // is hidden below.
                    for (int i = 0; i < changeBean.subColumnList.size(); i++) {
                        if (subId == changeBean.subColumnList.get(i).id) {
                            if (changeBean.subColumnList.get(i).categoryBeanList != null
                                    && changeBean.subColumnList.get(i).categoryBeanList.size() > 0) {
                                categoryLl.setVisibility(View.VISIBLE);
                            } else {
                                categoryLl.setVisibility(View.GONE);
                            }
                            visible = true;
                            break;
                        }
                    }

                    if (!visible) {
                        categoryLl.setVisibility(View.GONE);
                    }
                } else {
                    categoryLl.setVisibility(View.GONE);
                }
            }
            loadding = true;
            // The page passed on decides in ProductPageConsumer whether results replace or append.
            Observable.just(0).subscribeOn(Schedulers.io())
                    .map(new ProductPageLoader(this, bean, subId, sort, filter, page))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProductPageConsumer(this, page, bean));
        }
    }

    /**
     * Refreshes the filter rows for a column: it tries the one-time ad load, then starts three
     * independent pipelines for sub columns, which go on to load categories, years and languages,
     * finishing in any order. Nothing happens unless the fragment is attached to a live activity
     * and the column is non-null.
     */
    void loadSubColumns(ColumnBean column) {
        if (getActivity() != null && !getActivity().isFinishing() && isAdded() && column != null) {
            loadAdsOfvideo();
            Observable.just(0).subscribeOn(Schedulers.io())
                    .map(new ColumnListLoader(this, column))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ColumnListConsumer(this));

            // Load year list
            Observable.just(0).subscribeOn(Schedulers.io())
                    .map(new YearListLoader(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new YearListConsumer(this));

            // Load language list
            Observable.just(0).subscribeOn(Schedulers.io())
                    .map(new LanguageListLoader(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LanguageListConsumer(this));
        }
    }

    /**
     * Shows pullView2 only on a tablet with enabledFlag false, otherwise pullView; since both use
     * vodAdapter, switching keeps the loaded items. It also tries the one-time ad load.
     */
    private void switchListView() {
        if (!ParameterManager.enabledFlag) {
            if (ParameterManager.isTablet) {
                pullView.setVisibility(View.GONE);
                pullView2.setVisibility(View.VISIBLE);
            } else {
                pullView.setVisibility(View.VISIBLE);
                pullView2.setVisibility(View.GONE);
            }

        } else {
            pullView.setVisibility(View.VISIBLE);
            pullView2.setVisibility(View.GONE);
        }
        loadAdsOfvideo();
    }

    /**
     * Fetches categories for a cmid on the io scheduler and fills the category row on the main
     * thread; ColumnListLoader calls it from its own io thread.
     */
    void loadCategories(int cmid) {
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new CategoryListLoader(this, cmid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CategoryListConsumer(this));
    }

    /**
     * The first call with a selected column keeps isAgreed true and passes the column id as a
     * string to AdManager; with no selected column the flag is reset so a later call can try
     * again. It needs adManager, which onCreateView creates.
     */
    final void loadAdsOfvideo() {
        if (isAgreed) {
            return;
        }
        isAgreed = true;
        if (selectedColumn != null) {
            adManager.loadAdsWithDefaults(0, 4, 0, 0, getActivity(), rootView, 0, "vod", null, "" + selectedColumn.id);
            adManager.setAdEventListener(new AdContainerCallback(this));
            return;
        }
        isAgreed = false;
    }

    /**
     * Loads the layout map and top-level columns on the io scheduler and hands the columns to
     * ColumnLoadAction on the main thread; skipped while the fragment is not attached.
     */
    public final void loadColumnMap() {
        if (!isAdded()) {
            return;
        }
        Observable.just(0).subscribeOn(Schedulers.io())
                .map(new ColumnMapLoader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ColumnLoadAction(this));
    }

    /**
     * Scrolls whichever grid switchListView would show back to its first item.
     */
    public final void scrollTo() {
        if (!ParameterManager.enabledFlag) {
            if (ParameterManager.isTablet) {
                if (rv2 != null) {
                    rv2.scrollToPosition(0);
                }
            } else {
                if (rv != null) {
                    rv.scrollToPosition(0);
                }
            }
        } else {
            if (rv != null) {
                rv.scrollToPosition(0);
            }
        }
    }

    /**
     * Re-picks the grid at once when canloadData is true, and always sets configChanged so
     * onResume or the next visible hint repeats the switch.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (canloadData) {
            switchListView();
        }
        configChanged = true;
    }

    /**
     * The view is built once and contentView is returned on later calls, so all wiring below runs
     * a single time per fragment instance.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentView == null) {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_vod_pulltorefreshscrollview, null);
            View view = contentView;
            if (ParameterManager.isTablet) {
                spancount = 4;
            } else {
                spancount = 3;
            }
            adManager = new AdManager();

            classfyLl = view.findViewById(R.id.classfy);
            categoryLl = view.findViewById(R.id.category);
            yearLl = view.findViewById(R.id.year_view);
            languageLl = view.findViewById(R.id.language);

            rootView = (FrameLayout) view.findViewById(R.id.root);

            columnAdapter = new ColumnAdapter(getActivity());
            columnAdapter.setListener(new ColumnSelectHandler(this));
            llColumnPlate = view.findViewById(R.id.ll);
            rvColumn = (RecyclerView) view.findViewById(R.id.horizontal_listview);
            rvColumn.setAdapter(columnAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvColumn.setLayoutManager(layoutManager);
            rvColumn.setItemAnimator(new DefaultItemAnimator());

            categoryRv = (RecyclerView) view.findViewById(R.id.rv_category);
            // Each filter row gets a distinct tag: category 1, classify 2, year 3, language 4.
            categoryRv.setTag(1);
            languageRv = (RecyclerView) view.findViewById(R.id.rv_language);
            languageRv.setTag(4);
            classifyRv = (RecyclerView) view.findViewById(R.id.rv_classfy_child);
            classifyRv.setTag(2);
            yearRv = (RecyclerView) view.findViewById(R.id.rv_year);
            yearRv.setTag(3);

            pullView = (PullToLoadView) view.findViewById(R.id.pull_to_load);
            pullView.isLoadMoreEnabled(true);
            pullView.setPullCallback(new PullRefreshListener(this));
            pullView2 = (PullToLoadView) view.findViewById(R.id.pull_to_load2);
            pullView2.isLoadMoreEnabled(true);
            pullView2.setPullCallback(new SecondaryPullRefreshListener(this));
            rv = pullView.getRecyclerView();
            rv2 = pullView2.getRecyclerView();
            cbSelect = (TextView) view.findViewById(R.id.cb_vod_select);
            llMoreOption = (LinearLayout) view.findViewById(R.id.ll_more_option);

            // Init adapter
            vodAdapter = new VodAdapter(getActivity(), selectedColumn);
            rv.setAdapter(vodAdapter);
            rv2.setAdapter(vodAdapter);

            // Span count
            gridSpacingItemDecoration = new GridSpacingItemDecoration(12, spancount);
            gridSpacingItemDecoration2 = new GridSpacingItemDecoration(12, 6);
            rv.addItemDecoration(gridSpacingItemDecoration);
            rv2.addItemDecoration(gridSpacingItemDecoration2);
            GridLayoutManager manager = new GridLayoutManager(getActivity(), spancount);
            rv.setLayoutManager(manager);
            rv.setItemAnimator(new DefaultItemAnimator());

            GridLayoutManager manager2 = new GridLayoutManager(getActivity(), 6);
            rv2.setLayoutManager(manager2);
            rv2.setItemAnimator(new DefaultItemAnimator());

            initLayoutManager(yearRv);
            initLayoutManager(classifyRv);
            initLayoutManager(categoryRv);
            initLayoutManager(languageRv);

            // Deferred to the first layout because llMoreOption has no measured height before
            // then.
            llMoreOption.getViewTreeObserver().addOnGlobalLayoutListener(new TopPaddingListener(this));

            cbSelect.setOnClickListener(new SlideToggleListener(this));

            if (ParameterManager.isTablet) {
                spancount = 4;
            } else {
                spancount = 3;
            }
            switchListView();
            // A page shown before its view existed loads its columns now.
            if (userVisible) loadColumnMap();
        }
        return contentView;
    }

    @Override
    public final void onPause() {
        Log.d("FragmentVod", "onPause");
        super.onPause();
    }

    /**
     * Applies a view switch left pending by a configuration change once canloadData allows it.
     */
    @Override
    public final void onResume() {
        Log.i("FragmentVod", "onResume");
        super.onResume();
        if (configChanged && canloadData) {
            configChanged = false;
            switchListView();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    /**
     * The hint can arrive before the view exists, so userVisible is recorded for onCreateView, and
     * an empty layoutMap starts loadColumnMap, which returns early if the fragment is not
     * attached.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("FragmentVod", "setUserVisibleHint " + isVisibleToUser);
        if (isVisibleToUser && (layoutMap == null || layoutMap.size() <= 0)) {
            loadColumnMap();
        }
        userVisible = isVisibleToUser;
        if (configChanged && isVisibleToUser && canloadData) {
            configChanged = false;
            switchListView();
        }
    }
}
