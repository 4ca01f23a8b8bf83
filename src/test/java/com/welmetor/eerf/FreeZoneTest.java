package com.welmetor.eerf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.hk.cydara.anywhere.main.MainActivity;
import com.hk.cydara.anywhere.main.free.SubCategoryActivity;
import com.hk.cydara.anywhere.main.hunter.HunterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The free zone tab: category tiles, sub-categories, a category's playlists. */
@RunWith(RobolectricTestRunner.class)
public class FreeZoneTest extends TestApp {

    /** Taps the shown view with this text (or its clickable parent) and returns the intent it starts. */
    static Intent tap(Activity a, String text) throws InterruptedException {
        return tap(a, a.getWindow().getDecorView(), text);
    }

    static Intent tap(Activity a, View in, String text) throws InterruptedException {
        View v = TestApp.findText(in, text);
        assertNotNull(text, v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        return TestApp.nextStarted(a);
    }

    /** Taps the poster beside the shown title (grid rows open on the image). */
    static Intent tapPoster(Activity a, String title) throws InterruptedException {
        View v = TestApp.findText(a.getWindow().getDecorView(), title);
        assertNotNull(title, v);
        ((View) v.getParent()).findViewById(R.id.dramaImage).performClick();
        return TestApp.nextStarted(a);
    }

    static Activity open(Intent i) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName(), true, FreeZoneTest.class.getClassLoader()).asSubclass(Activity.class), i).setup().get();
        TestApp.run(2500);
        return a;
    }

    /** The free zone tab's own view (the other tabs' pages stay laid out beside it). */
    static View freeZone(MainActivity m) throws InterruptedException {
        m.findViewById(R.id.free_container).performClick();
        TestApp.run(3000);
        for (android.support.v4.app.Fragment f : m.getSupportFragmentManager().getFragments())
            if (f instanceof com.hk.cydara.anywhere.main.home.CategoryLoader) return f.getView();
        throw new AssertionError("no free zone");
    }

    @Test
    public void freeTabOpensSubCategoriesThenPlaylistsThenADrama() throws Exception {
        MainActivity m = TestApp.mainScreen();
        View free = freeZone(m);
        assertNotNull(TestApp.findText(free, "Gourmet Hunter"));
        Intent sub = tap(m, free, "Variety");
        assertEquals(SubCategoryActivity.class.getName(), sub.getComponent().getClassName());
        Activity s = open(sub);
        assertNotNull(TestApp.findText(s.getWindow().getDecorView(), "Talk Shows"));
        Intent cat = tapPoster(s, "Game Shows");
        assertEquals(CategoryActivity.class.getName(), cat.getComponent().getClassName());
        Activity c = open(cat);
        assertNotNull(TestApp.findText(c.getWindow().getDecorView(), "Treasure Run"));
        assertTrue(TestApp.findText(c.getWindow().getDecorView(), "Late Chat") == null);
        Intent drama = tapPoster(c, "Quiz Night");
        assertEquals(DramaActivity.class.getName(), drama.getComponent().getClassName());
        assertEquals("PL1", ((com.cydara.v3.sdk.bps.freeApi.FreeItemBean) drama.getSerializableExtra("bean")).id);
    }

    @Test
    public void tileChoosesHunterForChildType3AndPlaylistsWithoutSubCategories() throws Exception {
        MainActivity m = TestApp.mainScreen();
        View free = freeZone(m);
        assertEquals(HunterActivity.class.getName(), tap(m, free, "Gourmet Hunter").getComponent().getClassName());
        assertEquals(CategoryActivity.class.getName(), tap(m, free, "Documentary").getComponent().getClassName());
    }

    @Test
    public void loadedFreeTabShowsNoRefreshingCircle() throws Exception {
        View free = freeZone(TestApp.mainScreen());
        assertNotNull(TestApp.findText(free, "Documentary"));
        assertFalse(((SwipeRefreshLayout) ((ViewGroup) free.findViewById(R.id.pull_to_load)).getChildAt(0)).isRefreshing());
    }

    /** The first view under v that answers clicks (a banner page). */
    static View clickable(View v) {
        if (v.hasOnClickListeners() && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = clickable(((android.view.ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    @Test
    public void freeZoneAdBannerOpensTheCategoryItsAdNames() throws Exception {
        MainActivity m = TestApp.mainScreen();
        View free = freeZone(m);
        View banner = null;
        for (View v : free.getTouchables()) {
            for (View p = v; p != null && p.getParent() instanceof View; p = (View) p.getParent())
                if (p instanceof com.bigkoo.convenientbanner.ConvenientBanner) banner = p;
        }
        assertNotNull(banner);
        clickable(banner).performClick();
        Intent ad = TestApp.nextStarted(m);
        assertEquals(HunterActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("F3", ((CategoryBean) ad.getSerializableExtra("bean")).id);
    }
}
