package com.hk.cydara.anywhere.main.home;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.evnefen.widget.PullToLoadView;
import com.jalnotor.sdk.media.MediaBean;
import com.hk.cydara.anywhere.main.MainActivity;
import com.hk.cydara.anywhere.main.player.LivePlayerActivity;
import com.hk.cydara.anywhere.main.player.VodDetailActivity;
import com.hk.cydara.anywhere.main.vod.RecreationChildActivity;
import com.hk.cydara.anywhere.main.epg.LookBackActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs as the demo account (no subscriptions) sees them, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest extends TestApp {

    public static <T extends Fragment> T page(MainActivity m, Class<T> c) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) return c.cast(f);
        return null;
    }

    /** Taps the first clickable view that holds a text view showing this text (anywhere under v). */
    static boolean tapText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
                if (p.hasOnClickListeners()) return p.performClick();
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The view showing this text under v, shown or not (rows of other pages and off-screen rows). */
    public static View findAny(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findAny(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void highlightRowMoreOpensItsListAndAnItemOpensByMediaType() throws Exception {
        MainActivity m = TestApp.mainScreen();
        HomeFragment home = page(m, HomeFragment.class);
        RecyclerView rows = home.pullToLoadView.getRecyclerView();
        View title = null;
        for (int i = 0; i < rows.getAdapter().getItemCount() && title == null; i++) {
            rows.scrollToPosition(i);
            TestApp.run(300);
            title = findAny(rows, "Hot Picks");
        }
        assertNotNull(title);
        ((View) title.getParent()).findViewById(R.id.more).performClick();
        Intent more = shadowOf(m).getNextStartedActivity();
        assertEquals(RecreationChildActivity.class.getName(), more.getComponent().getClassName());
        RecreationChildActivity list = Robolectric.buildActivity(RecreationChildActivity.class, more).setup().get();
        TestApp.run(3000);
        RecyclerView grid = ((PullToLoadView) list.findViewById(R.id.pull_to_load)).getRecyclerView();
        assertEquals(4, grid.getAdapter().getItemCount());
        // the list holds City News 24 (live), then Harbour Lights (VOD) ...
        grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.image).performClick();
        assertEquals(LivePlayerActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.image).performClick();
        Intent vod = shadowOf(list).getNextStartedActivity();
        assertEquals(VodDetailActivity.class.getName(), vod.getComponent().getClassName());
        assertEquals("V1", ((ProductBean) vod.getSerializableExtra("bean")).pid);
    }

    @Test
    public void freeCategoryRowMoreListsItsColumn() throws Exception {
        MainActivity m = TestApp.mainScreen();
        RecyclerView rows = page(m, HomeFragment.class).pullToLoadView.getRecyclerView();
        ((View) findAny(rows, "Variety").getParent()).findViewById(R.id.more).performClick();
        RecreationChildActivity list = Robolectric.buildActivity(RecreationChildActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        TestApp.run(3000);
        assertEquals(3, ((PullToLoadView) list.findViewById(R.id.pull_to_load)).getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void productWithoutPackagesEndsItsListsRefresh() throws Exception {
        TestApp.mainScreen();
        ProductBean title = new ProductBean();
        title.pid = "V1";
        title.mid = "m-v1";
        RecreationChildActivity list = Robolectric.buildActivity(RecreationChildActivity.class, new Intent().putExtra("product", title)).setup().get();
        TestApp.run(3000);
        assertFalse(((SwipeRefreshLayout) ((PullToLoadView) list.findViewById(R.id.pull_to_load)).getChildAt(0)).isRefreshing());
    }

    @Test
    public void liveTabLocksAPaidChannelAndPlaysAFreeOne() throws Exception {
        MainActivity m = TestApp.mainScreen();
        m.findViewById(R.id.tv_container).performClick();
        TestApp.run(4000);
        LiveFragment live = page(m, LiveFragment.class);
        assertEquals(2, live.channelAdapter.getColumns().size());
        // the first channel (free) passed the service check and plays inline
        assertEquals("C1", live.currentProduct.pid);
        assertTrue(live.player.getmPlayUrl().endsWith("/media/live/C1.m3u8"));
        assertTrue(live.authenFailView.getVisibility() != View.VISIBLE);
        ColumnBean ent = live.channelAdapter.getColumns().get(1);
        ProductBean paid = null;
        for (ProductBean p : ent.productBeanLis) if ("C3".equals(p.pid)) paid = p;
        new LiveProductListener(live).onProductSelected(paid, ent); // what a tap on the channel row calls
        TestApp.run(4000);
        assertEquals(View.VISIBLE, live.authenFailView.getVisibility());
        assertEquals(View.VISIBLE, live.playingBuy.getVisibility());
    }

    @Test
    public void favouriteChannelJoinsTheFavouritesColumn() throws Exception {
        // this account's login reply turns favourites on (server command "default", fav=1)
        MainActivity m = Robolectric.buildActivity(MainActivity.class, TestApp.nextStarted(TestApp.logIn("fan@example.com", "fan12345"))).setup().get();
        try {
            TestApp.run(2000);
            m.findViewById(R.id.tv_container).performClick();
            TestApp.run(4000);
            LiveFragment live = page(m, LiveFragment.class);
            live.pullToLoadView.getRecyclerView().scrollToPosition(1); // down to the columns
            TestApp.run(300);
            View list = live.getView().findViewById(R.id.listview);
            assertTrue(tapText(list, "News & Info"));
            TestApp.run(1000);
            ((View) findAny(list, "City News 24").getParent()).findViewById(R.id.favorite).performClick();
            assertTrue(tapText(list, "Favourite channels"));
            TestApp.run(1000);
            ColumnBean favs = live.channelAdapter.getColumns().get(2);
            assertEquals(-10089, favs.id);
            assertEquals("C1", favs.productBeanLis.get(0).pid);
        } finally {
            com.cydara.v3.sdk.parameter.ParameterManager.pendingKey = "";
        }
    }

    @Test
    public void liveProgrammeGuideRunsFromYesterday() throws Exception {
        MainActivity m = TestApp.mainScreen();
        m.findViewById(R.id.tv_container).performClick();
        TestApp.run(4000);
        page(m, LiveFragment.class).playingEpisode.performClick();
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(LookBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C1", ((ProductBean) next.getSerializableExtra("bean")).pid);
        LookBackActivity guide = Robolectric.buildActivity(LookBackActivity.class, next).setup().get();
        TestApp.run(3000);
        assertEquals(8, ((RecyclerView) guide.findViewById(R.id.horizon_time)).getAdapter().getItemCount());
        assertEquals(8, ((RecyclerView) guide.findViewById(R.id.listView)).getAdapter().getItemCount()); // today's, the selected day
    }

    @Test
    public void vodTabFiltersNarrowTheGrid() throws Exception {
        MainActivity m = TestApp.mainScreen();
        m.findViewById(R.id.vod_container).performClick();
        TestApp.run(4000);
        VodFragment vod = page(m, VodFragment.class);
        assertEquals(4, vod.vodAdapter.getItemCount());
        assertTrue(tapText(vod.classifyRv, "Local Drama"));
        TestApp.run(3000);
        assertEquals(2, vod.vodAdapter.getItemCount());
        assertTrue(tapText(vod.getView().findViewById(R.id.horizontal_listview), "Movies"));
        TestApp.run(3000);
        assertTrue(tapText(vod.yearRv, "Before 2014"));
        TestApp.run(3000);
        assertEquals(1, vod.vodAdapter.getItemCount());
    }

    @Test
    public void catchUpChannelOpensItsProgrammeGuide() throws Exception {
        MainActivity m = TestApp.mainScreen();
        m.findViewById(R.id.lookback_container).performClick();
        TestApp.run(4000);
        LookbackFragment c = page(m, LookbackFragment.class);
        View title = findAny(c.getView(), "City News 24");
        ((View) title.getParent()).findViewById(R.id.tv_bg).performClick();
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(LookBackActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C1", ((ProductBean) next.getSerializableExtra("bean")).pid);
        // the guide: seven days back to today, today's programmes from the server
        LookBackActivity guide = Robolectric.buildActivity(LookBackActivity.class, next).setup().get();
        TestApp.run(3000);
        RecyclerView days = (RecyclerView) guide.findViewById(R.id.horizon_time);
        RecyclerView shows = (RecyclerView) guide.findViewById(R.id.listView);
        assertEquals(7, days.getAdapter().getItemCount());
        assertEquals(8, shows.getAdapter().getItemCount());
        // today's first programme has begun: it plays as catch-up
        shows.getLayoutManager().findViewByPosition(0).findViewById(R.id.root).performClick();
        Intent play = shadowOf(guide).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(56, ((MediaBean) play.getSerializableExtra("mediaBean")).getMeta());
    }
}
