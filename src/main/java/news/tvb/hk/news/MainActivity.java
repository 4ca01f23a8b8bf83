/*
 * Hosts a news reader made of three parts: a horizontal strip of category titles, a pull-to-load
 * list of the selected category's items, and a detail pane for the chosen item. The listeners
 * created in onCreate share this activity's package-visible fields: the feed cache per category
 * index, the selected index and next page, the last requested index and page, and the current
 * item. Loads run on the IO scheduler and report back through a result action that fills the cache
 * and the list. The ParameterManager tablet flag pair decides whether the detail sits beside the
 * list or covers it.
 */
package news.tvb.hk.news;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.application.BaseActivity;
import com.base.inject.ViewId;
import com.base.inject.ViewUtils;
import com.hk.cydara.anywhere.view.HorizontalListView;
import com.evnefen.widget.PullToLoadView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.parameter.ParameterManager;

import news.tvb.hk.news.bean.NewsFeed;
import news.tvb.hk.news.bean.NewsItem;
import news.utils.BaseFragment;
import news.utils.UtilFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    @ViewId(viewId = R.id.pull_to_load)
    PullToLoadView pullToLoadView;
    RecyclerView recyclerView;
    @ViewId(viewId = R.id.news_content_layout)
    private LinearLayout newsContentLayout;
    @ViewId(viewId = R.id.tvTitle)
    private TextView titleView;
    @ViewId(viewId = R.id.fragment_container_detail2)
    private View detailContainer2;
    @ViewId(viewId = R.id.fragment_container_detail)
    private View detailContainer;
    @ViewId(viewId = R.id.gridview)
    HorizontalListView gridView;
    /**
     * Keyed by category index; each entry holds every page fetched so far plus the last page
     * number.
     */
    HashMap<Integer, NewsFeed> newsCache = new HashMap<>();
    int currentIndex = 0;
    /**
     * The next page to request for the selected category; it is reset to 0 when that category has
     * no cache entry.
     */
    int currentPage = 0;
    /**
     * Indexed like the title strip: title i and URL i name the same category.
     */
    ArrayList<String> categoryUrls = new ArrayList<>();
    /**
     * True while the detail covers the list in the single-pane layout; the back button reads it to
     * choose between restoring the list and finishing.
     */
    boolean detailHidden = false;
    private String title = "";
    NewsItem currentItem = null;
    /**
     * loadedIndex and loadedPage record the last request sent, so a repeat request for the same
     * index and page is skipped; -1 means none yet.
     */
    int loadedIndex = -1;
    int loadedPage = -1;
    boolean loading = false;

    /**
     * Opens currentItem in a new detail fragment, titled with the selected category's name from
     * the strip. In the tablet layout any earlier detail is removed first and the list stays
     * visible; otherwise the list is made invisible and detailHidden is set for the back handling.
     */
    final void showDetail() {

        SimpleTextAdapter adapter = (SimpleTextAdapter) gridView.getListAdapter();
        List<String> titles = adapter.getTitles();
        String newTitle = titles.get(currentIndex);

        if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
            detailHidden = false;
            newsContentLayout.setVisibility(View.VISIBLE);
            UtilFragment.removeFragment(getSupportFragmentManager(), NewsContentFragment.class.getSimpleName());
            UtilFragment.showFragment(getSupportFragmentManager(), R.id.fragment_container_detail2, new NewsContentFragment(currentItem, newTitle), NewsContentFragment.class.getSimpleName());
        } else {
            detailHidden = true;
            newsContentLayout.setVisibility(View.INVISIBLE);
            UtilFragment.showFragment(getSupportFragmentManager(), R.id.fragment_container_detail, new NewsContentFragment(currentItem, newTitle), NewsContentFragment.class.getSimpleName());
        }
    }

    /**
     * Shows exactly one of the two detail containers for the current flag pair. In the tablet
     * layout it also reopens the current item, if there is one.
     */
    private void updateDetailVisibility() {
        if (ParameterManager.isTablet && !ParameterManager.enabledFlag) {
            detailContainer2.setVisibility(View.VISIBLE);
            detailContainer.setVisibility(View.GONE);
            if (this.currentItem != null) {
                showDetail();
            }
        } else {
            detailContainer2.setVisibility(View.GONE);
            detailContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the containers after a configuration change, so they follow the flag pair as
        // it reads now.
        updateDetailVisibility();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_news);
        // Injection must come before updateDetailVisibility and any use of the annotated views;
        // those fields stay null until it runs.
        ViewUtils.inject(this, this);
        updateDetailVisibility();

        title = getIntent().getStringExtra("title");
        if (title != null) {
            titleView.setText(title);
        }

        // The list view is taken from the pull view rather than injected, and it must be set
        // before the layout manager and adapter are attached.
        recyclerView = pullToLoadView.getRecyclerView();

        pullToLoadView.isLoadMoreEnabled(true);
        pullToLoadView.setPullCallback(new PullLoadListener(this));
        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));

        Log.d("MainActivity", "onCreate ...savedInstanceState = " + savedInstanceState);

        // These five titles and the five URLs below must stay in the same order, because both are
        // looked up by the same category index.
        final ArrayList<String> data = new ArrayList<>();
        data.add(getString(R.string.news_focus));
        data.add(getString(R.string.hk_news));
        data.add(getString(R.string.world_news));
        data.add(getString(R.string.world_news_2));
        data.add(getString(R.string.world_news_3));

        categoryUrls.clear();
        categoryUrls.add(ParameterManager.backend("http://m.newsportal.example/news/focus"));
        categoryUrls.add(ParameterManager.backend("http://m.newsportal.example/news/latest/local"));
        categoryUrls.add(ParameterManager.backend("http://m.newsportal.example/news/latest/world"));
        categoryUrls.add(ParameterManager.backend("http://m.newsportal.example/news/latest/finance"));
        categoryUrls.add(ParameterManager.backend("http://m.newsportal.example/news/latest/greaterchina"));


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setFocusable(true);

        SimpleTextAdapter adapter = new SimpleTextAdapter(this, data);
        gridView.setListAdapter(adapter);

        NewsListAdapter newsListAdapter = new NewsListAdapter(this);
        recyclerView.setAdapter(newsListAdapter);

        gridView.setOnItemClickListener(new TitleItemClickListener(this));

        NewsListAdapter newsItemAdapter = (NewsListAdapter) recyclerView.getAdapter();
        newsItemAdapter.setListener(new NewsSelectListener(this));

        titleView.setOnClickListener(new TitleClickListener(this));

        // Kept last so the adapter, pull callback and listeners are all in place before any load
        // begins.
        pullToLoadView.initLoad();
    }

    @Override
    protected void onDestroy() {
        Log.w("MainActivity", "App destroyed");
        // Pairs with the registration in onCreate, so the bus holds no reference after
        // destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShowListEvent event) {
        newsContentLayout.setVisibility(View.VISIBLE);
        UtilFragment.removeFragment(getSupportFragmentManager(), NewsContentFragment.class.getSimpleName());
    }

    @Override
    protected void onStop() {
        Log.w("MainActivity", "App stopped");
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Only outside the tablet layout does the detail fragment get the first chance at a key;
        // when it handles the key, the default handling is skipped.
        if (!ParameterManager.isTablet || ParameterManager.enabledFlag) {
            BaseFragment fragment = (BaseFragment) UtilFragment.getFramnet(this.getSupportFragmentManager(), NewsContentFragment.class.getSimpleName());
            if ((fragment != null && fragment.onRootKey(paramInt, paramKeyEvent))) {
                return true;
            }
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

}
