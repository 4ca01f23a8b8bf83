/*
 * Shows a pull-to-refresh grid of products for one category, column or product passed as intent
 * extras. onCreate wires the PullToLoadView, its RecreationPullListener and the back button, then
 * calls initLoad. The listener and the Rx callbacks read and write the package-private fields
 * pageNum, productAdapter and titleView directly. The column count follows the same tablet rules
 * the adapter uses for cell width and is recomputed on each configuration change.
 */
package com.hk.cydara.anywhere.main.vod;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.application.BaseViewActivity;
import com.hk.cydara.anywhere.view.GridSpacingItemDecoration;
import com.evnefen.widget.PullToLoadView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.Category.CategoryBean;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

public class RecreationChildActivity extends BaseViewActivity {

    PullToLoadView pullToLoadView;
    CategoryBean category;
    /**
     * Ad tag handed to the adapter on each first-page load.
     */
    String adRule;
    ColumnBean column;
    ProductBean product;
    RecyclerView recyclerView;
    /**
     * Page counted from 1; refresh resets it and loadMore increments it.
     */
    int pageNum = 1;
    ProductAdapter productAdapter;
    TextView titleView;
    private GridLayoutManager layoutManager;
    private int spanCount = 3;
    private ImageView backButton;

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        updateSpanCount();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        category = (CategoryBean) getIntent().getSerializableExtra("bean");
        adRule = getIntent().getStringExtra("adrule");
        column = (ColumnBean) getIntent().getSerializableExtra("column");
        product = (ProductBean) getIntent().getSerializableExtra("product");
        // finish() does not return, so the setup below still runs when all three extras are
        // missing.
        if (column == null && category == null && product == null)
            finish();
        setContentView(R.layout.activity_recreation_child);
        pullToLoadView = (PullToLoadView) findViewById(R.id.pull_to_load);
        pullToLoadView.isLoadMoreEnabled(true);
        pullToLoadView.setPullCallback(new RecreationPullListener(this));
        recyclerView = pullToLoadView.getRecyclerView();
        backButton = (ImageView) findViewById(R.id.ivBack);
        // Called after getRecyclerView, since it sets the layout manager on recyclerView.
        updateSpanCount();
        productAdapter = new ProductAdapter(this);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, 5));
        titleView = (TextView) findViewById(R.id.tvTitle);
        backButton.setOnClickListener(new BackClickListener(this));
        // Comes last so the adapter and title view exist before any load uses them.
        pullToLoadView.initLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinding on resume redraws the cells from the current list.
        if (productAdapter != null)
            this.productAdapter.notifyDataSetChanged();
    }

    // Three columns on phones, four or six on tablets.
    private void updateSpanCount() {
        if (ParameterManager.isTablet) {
            spanCount = 4;
            if (!ParameterManager.enabledFlag)
                spanCount = 6;
        } else
            spanCount = 3;
        // A new GridLayoutManager replaces the old one on each call, so the grid lays out again
        // with the new span count.
        layoutManager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(layoutManager);
    }
}
