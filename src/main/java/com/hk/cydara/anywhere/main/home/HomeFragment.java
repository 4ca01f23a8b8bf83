/*
 * Home screen fragment with a pull-to-refresh RecyclerView of columns and a floating ad image.
 * Each job is an Rx chain that starts from a dummy 0, does its blocking step on the io scheduler,
 * and applies the result on the main thread through helper classes that read and write the
 * package-private fields directly. isAdLoading and isColumnsLoading let only one ad request and
 * one column reset run at a time. configChanged holds back a refresh after a configuration change
 * until the page is visible and ready.
 */
package com.hk.cydara.anywhere.main.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hk.cydara.anywhere.home.adapter.HomeAdapter;
import com.hk.cydara.anywhere.view.MoveImage;
import com.evnefen.widget.PullToLoadView;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bps.column.ColumnBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class HomeFragment extends Fragment
{
    /**
     * Inflated once and kept, so a later onCreateView returns the same view tree with its adapter.
     */
    private View contentView;
    RelativeLayout rootLayout;
    PullToLoadView pullToLoadView;
    private RecyclerView recyclerView;
    HomeAdapter adapter;
    private LinearLayoutManager layoutManager;
    MoveImage floatingImage;
    List<ColumnBean> columns;
    /**
     * Last value passed to setUserVisibleHint. onResume and the configuration catch-up both check
     * it.
     */
    private boolean userVisible = false;
    /**
     * Nothing in this class sets it. The refreshes in onConfigurationChanged, onResume and
     * setUserVisibleHint run only after outside code sets it to true.
     */
    public boolean isReady = false;
    /**
     * Set in loadFloatingAd and cleared in AdResultSubscriber.
     */
    boolean isAdLoading = false;
    private boolean configChanged = false;
    /**
     * Set in refreshColumns and cleared in ColumnsRefreshSubscriber.
     */
    boolean isColumnsLoading = false;

    public HomeFragment()
    {
        columns = new ArrayList<>();
    }

    /**
     * Returns at once while an earlier request is pending. AdFetchFunc fetches on io, and
     * AdResultSubscriber updates the image on the main thread.
     */
    final void loadFloatingAd()
    {
        if (isAdLoading)
        {
            return;
        } else
        {
            isAdLoading = true;
            Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new AdFetchFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new AdResultSubscriber(this));
            return;
        }
    }

    /**
     * Only resets the existing columns and rebinds the adapter. It fetches no new column list.
     */
    private void refreshColumns()
    {
        if (isColumnsLoading)
        {
            return;
        } else
        {
            isColumnsLoading = true;
            Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new ColumnsResetFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ColumnsRefreshSubscriber(this));
            return;
        }
    }

    // Replaces any existing floating ad image with a new one anchored at the bottom right corner
    static void attachFloatingImage(HomeFragment fragment)
    {
        if (fragment.floatingImage != null)
        {
            fragment.rootLayout.removeView(fragment.floatingImage);
        }
        fragment.floatingImage = new MoveImage(fragment.getActivity(), null);
        fragment.floatingImage.setMaxHeight((int)fragment.getResources().getDimension(R.dimen.float_size));
        fragment.floatingImage.setMaxWidth((int)fragment.getResources().getDimension(R.dimen.float_size));
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams((int)fragment.getResources().getDimension(R.dimen.float_size), (int)fragment.getResources().getDimension(R.dimen.float_size));
        // Rules 12 and 11 are ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT. The 20 right and bottom
        // margins are in pixels.
        layoutparams.addRule(12);
        layoutparams.addRule(11);
        layoutparams.setMargins(0, 0, 20, 20);
        fragment.floatingImage.setLayoutParams(layoutparams);
        // Registered before addView, so the first layout after insertion already sets the bottom
        // offset.
        fragment.floatingImage.getViewTreeObserver().addOnGlobalLayoutListener(new FloatingImageLayoutListener(fragment));
        fragment.rootLayout.addView(fragment.floatingImage);
    }

    /**
     * Only nulls the field. The callers remove the view from rootLayout before calling it.
     */
    static MoveImage clearFloatingImage(HomeFragment fragment)
    {
        fragment.floatingImage = null;
        return null;
    }

    /**
     * Full rebuild with no in-progress guard, so each call starts a new chain. ColumnsSubscriber
     * applies the result and ends the pull state.
     */
    public final void loadColumns()
    {
        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.io()).map(new ColumnsBuilderFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new ColumnsSubscriber(this));
    }

    public final void scrollToTop()
    {
        if (recyclerView != null)
        {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration)
    {
        super.onConfigurationChanged(configuration);
        configChanged = true;
        // Refreshes at once when ready. configChanged stays true, so the next visible, ready
        // onResume or setUserVisibleHint refreshes again.
        if (isReady)
        {
            refreshColumns();
            loadFloatingAd();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // Builds the views only on the first call. Later calls reuse contentView.
        if (contentView == null)
        {
            contentView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_new, null);
            rootLayout = (RelativeLayout)contentView.findViewById(R.id.view_root);
            pullToLoadView = (PullToLoadView)contentView.findViewById(R.id.pull_to_load);
            // Load-more is off, so only a pull reaches HomePullToLoadListener.refresh and then
            // loadColumns.
            pullToLoadView.isLoadMoreEnabled(false);
            pullToLoadView.setPullCallback(new HomePullToLoadListener(this));
            adapter = new HomeAdapter(getActivity());
            recyclerView = pullToLoadView.getRecyclerView();
            recyclerView.clearOnScrollListeners();
            recyclerView.setItemAnimator(new android.support.v7.widget.DefaultItemAnimator());
            layoutManager = new LinearLayoutManager(getActivity());
            // 1 is VERTICAL.
            layoutManager.setOrientation(1);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
        return contentView;
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // First load: runs only when the page is visible, no columns are loaded yet and the view
        // exists.
        if (userVisible && columns.size() <= 0 && pullToLoadView != null)
        {
            pullToLoadView.initLoad();
        }
        // Catches up on a configuration change seen while the page was hidden or not ready.
        // Clearing configChanged keeps it from repeating.
        if (configChanged && userVisible && isReady)
        {
            refreshColumns();
            loadFloatingAd();
            configChanged = false;
        }
    }

    @Override
    public final void setUserVisibleHint(boolean flag)
    {
        Log.i("FragmentNew", (new StringBuilder("setUserVisibleHint ")).append(flag).toString());
        userVisible = flag;
        // Same catch-up as in onResume, for a page that becomes visible without a resume.
        if (configChanged && userVisible && isReady)
        {
            refreshColumns();
            loadFloatingAd();
            configChanged = false;
        }
    }
}
