/*
 * Search screen whose queries go to getPlayListByTagsWithRetry, switching between three panels:
 * hot titles, saved searches or suggestions, and paged results inside a PullToLoadView. Each
 * launch or new intent reads an optional starting keyword, rebuilds views and listeners, and
 * fetches hot titles on an IO thread. The small listener classes in this package hold the activity
 * and read or write its fields directly, so keyword, pageIndex, the panels and the adapters are
 * state shared among them. A search sets keyword and calls initLoad on the pull view, whose
 * callback PullLoadListener fetches pages through SearchPageFunc and SearchResultAction.
 */
package com.hk.cydara.anywhere.main.free.search;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.base.application.BaseViewActivity;
import com.hk.cydara.anywhere.main.free.search.adapter.HistoryAdapter;
import com.hk.cydara.anywhere.main.free.search.adapter.HotSearchAdapter;
import com.hk.cydara.anywhere.main.free.search.adapter.ResultAdapter;
import com.evnefen.widget.PullToLoadView;
import com.cydara.anywhere.otto.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FreezoneSearchActivity extends BaseViewActivity implements View.OnClickListener

{
    private final String TAG = "FreezoneSearchActivity";
    private RecyclerView resultRecycler;
    private RecyclerView historyRecycler;
    private RecyclerView hotSearchRecycler;

    private final int pageSize = 100;
    PullToLoadView pullToLoadView;
    /**
     * Static, so every instance of this activity shares one counter of result pages shown for the
     * current keyword; it is reset to 0 for a new search and raised by SearchResultAction after
     * each non-empty page.
     */
    static int pageIndex = 0;

    /**
     * Text that page requests search for; written by listeners on the main thread and read by
     * SearchPageFunc on an IO thread. While it is empty, PullLoadListener loads nothing.
     */
    String keyword = "";
    /**
     * Set to keyword each time PullLoadListener starts a page request.
     */
    String lastKeyword = "";

    HistoryAdapter historyAdapter;
    ResultAdapter resultAdapter;
    HotSearchAdapter hotSearchAdapter;

    View historyView;
    View hotSearchView;
    private View cancelView;
    View clearView;

    AutoCompleteTextView searchEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freezone_search_activity);
        handleIntent();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }

    private void handleIntent()
    {
        Log.i(TAG, "getIntentData");
        Intent intent = getIntent();
        // A missing extra and an empty one both leave keyword as the empty string, so keyword is
        // not null after this line.
        keyword = TextUtils.isEmpty(intent.getStringExtra("free_zone_search_word")) ? ""
                : intent.getStringExtra("free_zone_search_word");
        pageIndex = 0;
        // initViews must run before the searchEdit and pullToLoadView calls below, which read the
        // views it looks up.
        initViews();
        loadHotTitles();

        if (!TextUtils.isEmpty(keyword))
        {
            // setText runs SearchTextWatcher at once, which shows the history panel and starts a
            // suggestion request; the two visibility lines after initLoad then hide the hot list
            // and show results.
            searchEdit.setText(keyword);
            pullToLoadView.initLoad();
            hotSearchView.setVisibility(View.GONE);
            pullToLoadView.setVisibility(View.VISIBLE);
            // ends the pull-to-load state after five seconds
            new Handler().postDelayed(new ReloadRunnable(this), 5000);
        }
        else
        {
            hotSearchView.setVisibility(View.VISIBLE);
            pullToLoadView.setVisibility(View.GONE);
        }
    }

    private void initViews()
    {
        cancelView = findViewById(R.id.tv_search_cancel);
        cancelView.setOnClickListener(this);

        searchEdit = (AutoCompleteTextView)findViewById(R.id.edt_search);
        searchEdit.setOnKeyListener(new SearchKeyListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnClickListener(new SearchClickListener(this));
        searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        clearView = findViewById(R.id.iv_search_delect);
        clearView.setOnClickListener(this);

        hotSearchView = findViewById(R.id.hot_search);
        hotSearchRecycler = (RecyclerView)findViewById(R.id.hot_search_recyclerview);
        historyView = findViewById(R.id.history);
        historyRecycler = (RecyclerView)findViewById(R.id.history_recyclerview);

        pullToLoadView = (PullToLoadView)findViewById(R.id.pull_to_load);
        resultRecycler = pullToLoadView.getRecyclerView();
        pullToLoadView.isLoadMoreEnabled(true);
        pullToLoadView.setPullCallback(new PullLoadListener(this));

        // View.setOnScrollChangeListener exists from API 23 on; on older devices scrolling leaves
        // the keyboard open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            pullToLoadView.setOnScrollChangeListener(new ScrollHideKeyboardListener(this));
        }
        hotSearchAdapter = new HotSearchAdapter(this);
        hotSearchAdapter.setItemListener(new HotItemClickListener(this));

        historyAdapter = new HistoryAdapter(this);
        historyAdapter.setItemListener(new HistoryItemClickListener(this));

        searchEdit.setThreshold(0);
        hotSearchRecycler.setAdapter(hotSearchAdapter);
        historyRecycler.setAdapter(historyAdapter);
        LinearLayoutManager hotManager = new LinearLayoutManager(this);
        hotSearchRecycler.setLayoutManager(hotManager);
        hotSearchRecycler.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager hisManager = new LinearLayoutManager(this);
        historyRecycler.setLayoutManager(hisManager);
        historyRecycler.setItemAnimator(new DefaultItemAnimator());

        resultAdapter = new ResultAdapter(this);
        resultRecycler.setAdapter(resultAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        resultRecycler.setLayoutManager(linearLayoutManager);
        resultRecycler.setItemAnimator(new DefaultItemAnimator());

        // Starting state shows only the hot list; handleIntent may change it right after.
        hotSearchView.setVisibility(View.VISIBLE);
        pullToLoadView.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
    }

    private void loadHotTitles()
    {
        // just(0) is only a trigger value: HotTitlesFunc ignores it and fetches on an IO thread,
        // then HotSearchLoadAction fills the hot list on the main thread.
        Observable.just(0).subscribeOn(Schedulers.io()).map(new HotTitlesFunc(this)).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new HotSearchLoadAction(
                this));
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_search_cancel:
                finish();
                break;

            case R.id.iv_search_delect:
                // Clearing the text also fires SearchTextWatcher, which switches back to the hot
                // list.
                searchEdit.setText("");
                clearView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}
