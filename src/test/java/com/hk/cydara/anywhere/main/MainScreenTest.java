package com.hk.cydara.anywhere.main;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.hk.cydara.anywhere.main.free.search.FreezoneSearchActivity;
import com.hk.cydara.anywhere.main.free.SubCategoryActivity;
import com.hk.cydara.anywhere.main.hunter.FoodDetailActivity;
import com.hk.cydara.anywhere.main.hunter.HunterActivity;
import com.hk.cydara.anywhere.main.login.LoadActivity;
import com.hk.cydara.anywhere.main.me.ActivityMe;
import com.hk.cydara.anywhere.view.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's shell: tabs, reselect, the free-zone tab's tiles, the price preload. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends TestApp {

    @Test
    public void tabsSwitchPagesAndReselectScrollsHighlightToTop() throws Exception {
        MainActivity m = TestApp.mainScreen();
        int[] tabs = {R.id.free_container, R.id.tv_container, R.id.vod_container, R.id.lookback_container, R.id.new_container};
        int[] pages = {1, 2, 3, 4, 0};
        for (int i = 0; i < tabs.length; i++) {
            m.findViewById(tabs[i]).performClick();
            TestApp.run(300);
            assertEquals(pages[i], ((NoScrollViewPager) m.findViewById(R.id.framelayout)).getCurrentItem());
        }
        RecyclerView rows = ((com.evnefen.widget.PullToLoadView) m.highlightFragment.getView().findViewById(R.id.pull_to_load)).getRecyclerView();
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        TestApp.run(300);
        m.findViewById(R.id.new_container).performClick();
        TestApp.run(300);
        assertEquals(0, ((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void freeZoneTilesOpenWhereTheirKindSends() throws Exception {
        MainActivity m = TestApp.mainScreen();
        m.findViewById(R.id.free_container).performClick();
        TestApp.run(3000);
        m.findViewById(R.id.search).performClick();
        assertEquals(FreezoneSearchActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        tapText(m.freeZoneFragment.getView(), "Variety");
        assertEquals(SubCategoryActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        tapText(m.freeZoneFragment.getView(), "Gourmet Hunter");
        assertEquals(HunterActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gourmetLinkOpensTheGourmetScreen() throws Exception {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, TestApp.nextStarted(TestApp.logIn("demo@example.com", "demo1234"))).setup();
        TestApp.run(2000);
        while (shadowOf(c.get()).getNextStartedActivity() != null) { }
        c.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/gourmet/G3"))); // singleTask: a link reaches the shown screen
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(FoodDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("G3", next.getStringExtra("id"));
    }

    @Test
    public void gourmetLinkOnANewInstallOpensItsScreenAfterLogin() throws Exception {
        java.lang.reflect.Field session = com.base.util.SessionManager.class.getDeclaredField("instance");
        session.setAccessible(true);
        session.set(null, null); // a new process: the link opens the main screen before the launch screen ever ran
        com.cydara.v3.sdk.parameter.ParameterManager.isLoggedIn = false;
        MainActivity first = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com/gourmet/G3"))).create().get();
        assertNotNull(TestApp.started(first, LoadActivity.class)); // to the launch screen, the link kept
        MainActivity m = Robolectric.buildActivity(MainActivity.class, TestApp.nextStarted(TestApp.logIn("demo@example.com", "demo1234"))).setup().get();
        assertEquals("G3", TestApp.started(m, FoodDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void everyAccountEntryOpensTheMeScreen() throws Exception {
        MainActivity m = TestApp.mainScreen();
        java.util.ArrayList<android.view.View> entries = new java.util.ArrayList<>();
        m.getWindow().getDecorView().findViewsWithText(entries, m.getString(R.string.personal_account), android.view.View.FIND_VIEWS_WITH_TEXT);
        assertFalse(entries.isEmpty());
        for (android.view.View e : entries) {
            tap(e);
            assertNotNull(TestApp.started(m, ActivityMe.class));
        }
    }

    static void tapText(android.view.View v, String text) {
        android.view.View t = com.hk.cydara.anywhere.main.home.ContentJobsTest.findAny(v, text);
        assertNotNull(text, t);
        tap(t);
    }

    static void tap(android.view.View t) {
        for (android.view.View p = t; p != null; p = p.getParent() instanceof android.view.View ? (android.view.View) p.getParent() : null)
            if (p.hasOnClickListeners()) { p.performClick(); return; }
    }
}
