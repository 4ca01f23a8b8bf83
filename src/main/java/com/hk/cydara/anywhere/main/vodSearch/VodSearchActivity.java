/*
 * Screen for searching on-demand titles: a search box above three panels (hot searches, history or
 * suggestions, and a paged result list), and the listener classes keep one of them visible at a
 * time. requestResults fetches results by running SearchResultLoader on the I/O thread and
 * SearchResultConsumer on the main thread; searchWord, the static pageIndex and loading are the
 * state those classes share. A search word can also arrive as an intent extra on create or on a
 * new intent.
 */
package com.hk.cydara.anywhere.main.vodSearch;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.base.application.BaseViewActivity;
import com.hk.cydara.anywhere.main.free.search.adapter.HotSearchAdapter;
import com.hk.cydara.anywhere.main.vodSearch.adapter.HistoryAdapter;
import com.hk.cydara.anywhere.main.vodSearch.adapter.SearchResultAdapter;
import com.evnefen.widget.PullToLoadView;
import com.cydara.anywhere.otto.R;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VodSearchActivity extends BaseViewActivity implements View.OnClickListener {
    private final String tag = "VodSearchActivity";
    private final int pageSize = 30;
    private RecyclerView hotSearchRecycler;
    private RecyclerView historyRecycler;
    private RecyclerView searchResultRecycler;
    /**
     * The word the next result request asks for; SearchResultLoader reads it on the I/O thread
     * when the request runs.
     */
    String searchWord = "";
    /**
     * Static, so every instance shares it; page one is asked first, and SearchResultConsumer adds
     * one after each non-empty page.
     */
    static int pageIndex = 1;
    private boolean intentHandled = false;
    AutoCompleteTextView searchEdit;
    private View searchRoot;
    /**
     * Holds saved searches or suggestions, depending on historyAdapter's mode.
     */
    View historyView;
    View hotSearchView;
    private View cancelView;
    View clearButton;
    /**
     * setList's first argument is 0 for saved searches and 1 for suggestions.
     */
    HistoryAdapter historyAdapter;
    HotSearchAdapter hotSearchAdapter;
    SearchResultAdapter searchResultAdapter;
    PullToLoadView pullToLoadView;
    /**
     * Set before a result request starts and cleared by SearchResultConsumer. While it is true,
     * loading more starts no further result request.
     */
    boolean loading = false;
    /**
     * The result request that runs; requestResults drops it before starting another.
     */
    Subscription searchRequest;

    /**
     * Drops the result request that runs, if any, so that its reply cannot fill the list, and
     * asks for page pageIndex of searchWord.
     */
    void requestResults() {
        if (searchRequest != null) {
            searchRequest.unsubscribe();
        }
        loading = true;
        if (searchWord != null) {
            // Observable.just(0) only triggers the chain; SearchResultLoader ignores its value.
            searchRequest = Observable.just(0)
                    .subscribeOn(Schedulers.io())
                    .map(new SearchResultLoader(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SearchResultConsumer(this));
        }
    }



    private void readIntentData() {
        Log.i("VodSearchActivity", "getIntentData");
        Intent intent = getIntent();
        // An absent or empty extra gives an empty word, which shows the hot-search panel instead
        // of loading.
        searchWord = !TextUtils.isEmpty(intent.getStringExtra("vod_zone_search_word")) ? intent.getStringExtra("vod_zone_search_word") : "";
        pageIndex = 1;
        // Views and listeners must exist before the setText below, which runs SearchTextWatcher.
        initViews();
        loadTopSearch();
        intentHandled = true;
        if (!TextUtils.isEmpty(searchWord)) {
            // setText shows the history panel through SearchTextWatcher; the visibility calls
            // after it switch to the results.
            searchEdit.setText(searchWord);
            pullToLoadView.initLoad();
            // After five seconds the pull indicator is ended whatever the reply state.
            new Handler().postDelayed(new DelayedReloadTask(this), 5000);
            hotSearchView.setVisibility(View.GONE);
            pullToLoadView.setVisibility(View.VISIBLE);
        } else {
            hotSearchView.setVisibility(View.VISIBLE);
            pullToLoadView.setVisibility(View.GONE);
        }
        // Hidden last so it overrides what SearchTextWatcher set during setText.
        historyView.setVisibility(View.GONE);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        searchRoot = findViewById(R.id.search_root);
        cancelView = findViewById(R.id.tv_search_cancel);
        cancelView.setOnClickListener(this);
        searchEdit = (AutoCompleteTextView) findViewById(R.id.edt_search);
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        SearchTextWatcher watcher = new SearchTextWatcher(this);
        searchEdit.addTextChangedListener(watcher);
        searchEdit.setOnClickListener(new SearchBoxClickListener(this));
        clearButton = findViewById(R.id.iv_search_delect);
        clearButton.setOnClickListener(this);
        hotSearchView = findViewById(R.id.hot_search);
        hotSearchRecycler = (RecyclerView) findViewById(R.id.hot_search_recyclerview);
        historyView = findViewById(R.id.history);
        historyRecycler = (RecyclerView) findViewById(R.id.history_recyclerview);
        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_to_load);
        searchResultRecycler = pullToLoadView.getRecyclerView();
        pullToLoadView.isLoadMoreEnabled(true);
        pullToLoadView.setPullCallback(new PullLoadListener(this));
        // setOnScrollChangeListener exists only from API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            pullToLoadView.setOnScrollChangeListener(new ScrollHideKeyboardListener(this));
        }
        hotSearchAdapter = new HotSearchAdapter(this);
        hotSearchAdapter.setItemListener(new HotSearchItemListener(this));
        historyAdapter = new HistoryAdapter(this);
        historyAdapter.setOnClickListener(new HistoryItemListener(this));
        searchEdit.setThreshold(0);
        hotSearchRecycler.setAdapter(hotSearchAdapter);
        historyRecycler.setAdapter(historyAdapter);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        hotSearchRecycler.setLayoutManager(manager1);
        hotSearchRecycler.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager2 = new LinearLayoutManager(this);
        historyRecycler.setLayoutManager(manager2);
        historyRecycler.setItemAnimator(new DefaultItemAnimator());
        searchResultAdapter = new SearchResultAdapter(this);
        searchResultRecycler.setAdapter(searchResultAdapter);
        LinearLayoutManager manager3 = new LinearLayoutManager(this);
        searchResultRecycler.setLayoutManager(manager3);
        searchResultRecycler.setItemAnimator(new DefaultItemAnimator());
        // Starts on hot searches; readIntentData may switch panels afterwards.
        hotSearchView.setVisibility(View.VISIBLE);
        pullToLoadView.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
    }

    /**
     * 加载top search内容
     */
    private void loadTopSearch() {
        // Not kept as a subscription, so it cannot be dropped; TopSearchAdapterConsumer fills the
        // hot-search list when it returns.
        Observable.just(0)
                .subscribeOn(Schedulers.io())
                .map(new TopSearchLoader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TopSearchAdapterConsumer(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_delect:
                // Emptying the text also runs SearchTextWatcher, which shows the hot-search panel.
                searchEdit.setText("");
                clearButton.setVisibility(View.GONE);
                break;
            case R.id.tv_search_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freezone_search_activity);
        // readIntentData needs the layout set first, because initViews looks views up in it.
        readIntentData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes readIntentData's getIntent return this new intent rather than the first
        // one.
        setIntent(intent);
        readIntentData();
    }
}
