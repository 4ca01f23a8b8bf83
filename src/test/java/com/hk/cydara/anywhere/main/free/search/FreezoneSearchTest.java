package com.hk.cydara.anywhere.main.free.search;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.cydara.v3.sdk.bps.freeApi.FreeItemBean;
import com.hk.cydara.anywhere.main.MainActivity;
import com.welmetor.eerf.DramaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Free zone search: hot words, typed words, history, results and no results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FreezoneSearchTest extends TestApp {

    /** The search screen as the main bar's search button opens it on the free zone tab. */
    static FreezoneSearchActivity open() throws Exception {
        MainActivity m = TestApp.mainScreen();
        m.findViewById(R.id.free_container).performClick();
        TestApp.run(500);
        m.findViewById(R.id.search).performClick();
        Intent search = shadowOf(m).getNextStartedActivity();
        assertEquals(FreezoneSearchActivity.class.getName(), search.getComponent().getClassName());
        FreezoneSearchActivity s = Robolectric.buildActivity(FreezoneSearchActivity.class, search).setup().get();
        TestApp.run(2500);
        return s;
    }

    static void search(FreezoneSearchActivity s, String word) throws InterruptedException {
        s.searchEdit.setText(word);
        TestApp.run(1000);
        s.searchEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestApp.run(2000);
    }

    static void click(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    @Test
    public void hotWordThenTypedWordShowResultsAndHistoryKeepsBoth() throws Exception {
        FreezoneSearchActivity s = open();
        View root = s.getWindow().getDecorView();
        assertNotNull(TestApp.findText(root, "City Builders"));
        assertNull(TestApp.findText(root, "Treasure Run"));
        click(TestApp.findText(root, "Late Chat"));
        TestApp.run(2500);
        assertEquals(1, s.resultAdapter.getItemCount());
        assertNotNull(TestApp.findText(root, "Guests after dark"));
        search(s, "nature");
        assertEquals(1, s.resultAdapter.getItemCount());
        click(TestApp.findText(root, "Wild Coast"));
        Intent drama = shadowOf(s).getNextStartedActivity();
        assertEquals(DramaActivity.class.getName(), drama.getComponent().getClassName());
        assertEquals("PL5", ((FreeItemBean) drama.getSerializableExtra("bean")).id);
        s.searchEdit.performClick();
        TestApp.run(500);
        assertEquals(View.VISIBLE, s.historyView.getVisibility());
        assertNotNull(TestApp.findText(s.historyView, "nature"));
        assertNotNull(TestApp.findText(s.historyView, "Late Chat"));
    }

    @Test
    public void wordWithNoMatchShowsNoResults() throws Exception {
        FreezoneSearchActivity s = open();
        search(s, "talk");
        assertEquals(2, s.resultAdapter.getItemCount());
        search(s, "zzzz");
        assertEquals(0, s.resultAdapter.getItemCount());
        assertEquals(View.VISIBLE, s.pullToLoadView.getVisibility());
        assertNull(TestApp.findText(s.getWindow().getDecorView(), "Late Chat"));
    }

    @Test
    public void twoWordKeywordGetsItsTagSuggested() throws Exception {
        FreezoneSearchActivity s = open();
        s.searchEdit.setText("Mona Kwok");
        TestApp.run(1500);
        assertNotNull(TestApp.findText(s.historyView, "Mona Kwok"));
    }

    @Test
    public void historyKeepsTheFiveNewestWords() throws Exception {
        FreezoneSearchActivity s = open();
        for (String w : new String[] {"quiz", "race", "talk", "morning", "nature", "city"}) search(s, w);
        s.searchEdit.setText("");
        s.searchEdit.performClick();
        TestApp.run(500);
        assertEquals(5, s.historyAdapter.getItemCount());
        assertNotNull(TestApp.findText(s.historyView, "city"));
        assertNull(TestApp.findText(s.historyView, "quiz"));
    }
}
