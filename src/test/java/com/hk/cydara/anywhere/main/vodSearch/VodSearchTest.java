package com.hk.cydara.anywhere.main.vodSearch;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.base.cache.DbManager;
import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.hk.cydara.anywhere.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VOD search, opened from the VOD tab's search button, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class VodSearchTest extends TestApp {

    static void search(VodSearchActivity s, String word) throws InterruptedException {
        enter(s, word);
        TestApp.run(2500);
    }

    static void enter(VodSearchActivity s, String word) {
        s.searchEdit.setText(word);
        s.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        s.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    @Test
    public void hotKeywordsThenResultsNoResultsAndHistory() throws Exception {
        MainActivity m = TestApp.mainScreen();
        m.findViewById(R.id.vod_container).performClick();
        TestApp.run(500);
        m.findViewById(R.id.search).performClick();
        Intent open = shadowOf(m).getNextStartedActivity();
        assertEquals(VodSearchActivity.class.getName(), open.getComponent().getClassName());
        VodSearchActivity s = Robolectric.buildActivity(VodSearchActivity.class, open).setup().get();
        TestApp.run(2500);
        assertEquals(4, s.hotSearchAdapter.getItemCount());
        assertEquals(View.VISIBLE, s.hotSearchView.getVisibility());

        search(s, "harbour");
        assertEquals(View.VISIBLE, s.pullToLoadView.getVisibility());
        assertEquals(1, s.searchResultAdapter.getItemCount());
        assertTrue(TestApp.findText(s.getWindow().getDecorView(), "Harbour Lights") != null);

        search(s, "zzz");
        assertEquals(0, s.searchResultAdapter.getItemCount());

        // a new word entered while the next page of the last one still loads is searched
        search(s, "harbour");
        new PullLoadListener(s).loadMore();
        enter(s, "city");
        TestApp.run(2500);
        assertEquals(1, s.searchResultAdapter.getItemCount());
        assertTrue(TestApp.findText(s.getWindow().getDecorView(), "City News 24") != null);

        s.searchEdit.performClick();
        assertEquals(View.VISIBLE, s.historyView.getVisibility());
        assertTrue(s.historyAdapter.getItemCount() >= 2);
    }

    @Test
    public void blankWordIsNeitherSearchedNorKept() throws Exception {
        MainActivity m = TestApp.mainScreen();
        m.findViewById(R.id.vod_container).performClick();
        TestApp.run(500);
        m.findViewById(R.id.search).performClick();
        VodSearchActivity s = Robolectric.buildActivity(VodSearchActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        TestApp.run(1500);
        search(s, "   ");
        assertEquals(0, s.searchResultAdapter.getItemCount());
        assertTrue(!DbManager.getInstance(s).getSearchList().contains("") && !DbManager.getInstance(s).getSearchList().contains("   "));
    }
}
