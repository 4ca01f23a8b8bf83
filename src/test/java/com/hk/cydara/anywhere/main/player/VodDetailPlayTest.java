package com.hk.cydara.anywhere.main.player;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.base.cache.DbManager;
import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil;
import com.cydara.v3.sdk.parameter.ParameterStore;
import com.hk.cydara.anywhere.main.MainActivity;
import com.hk.cydara.anywhere.main.me.WatchLogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** VOD detail and play, as a list item opens it (ProductDataUtil.launchProduct), against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class VodDetailPlayTest extends TestApp {

    /** Opens a title from the main screen as the list items do, and lets it load and start. */
    static ActivityController<VodDetailActivity> open(MainActivity main, String pid) throws Exception {
        ProductBean b = new ProductBean();
        b.pid = pid;
        b.mid = "m-" + pid.toLowerCase();
        b.media_type = 2;
        ProductDataUtil.launchProduct(main, b, null);
        Intent detail = TestApp.nextStarted(main);
        ActivityController<VodDetailActivity> c = Robolectric.buildActivity(VodDetailActivity.class, detail).setup();
        for (int i = 0; i < 50 && !c.get().authenFlag; i++) {
            TestApp.run(200); // until the service-auth check has answered
        }
        TestApp.run(1000);
        return c;
    }

    /** The user drags the seek bar to the given second and lets go. */
    private static void drag(VodDetailActivity a, int second) {
        SeekBar bar = a.seekBar;
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(second);
        l.onProgressChanged(bar, second, true);
        l.onStopTrackingTouch(bar);
    }

    private static String logs() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + "/logs/log").openConnection();
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void unpaidTitlePlaysItsPreviewToFiveMinutesAndOffersPurchase() throws Exception {
        MainActivity main = TestApp.mainScreen();
        DbManager.getInstance(main).clearPlay(); // no resume point left by another test
        VodDetailActivity a = open(main, "V2").get();
        assertTrue(a.player.isPlaying());
        assertEquals("Night Patrol(Episode 1)", a.titleView.getText().toString());
        assertNotNull(TestApp.findText(a.getWindow().getDecorView(), a.getString(R.string.vod_sub_1)));
        drag(a, 297);
        TestApp.run(6500); // the bar's refresh, which holds the cap, restarts 5 s after a drag
        assertFalse(a.player.isPlaying());
        assertEquals(300, a.player.getCurSecond());
        a.findViewById(R.id.play).performClick();
        TestApp.run(1500);
        assertFalse(a.player.isPlaying());
        assertEquals(View.VISIBLE, a.authenFailText.getVisibility());
        drag(a, 420);
        assertEquals(300, a.seekBar.getProgress());
        String logs = logs();
        assertTrue(logs.contains("rule=player&mid=m-v2"));
        assertTrue(logs.contains("\"p1\":\"authfailed\",\"p2\":\"m-v2\""));
        assertTrue(logs.contains("\"p1\":\"pause\",\"p2\":\"m-v2\""));
    }

    @Test
    public void freeTitleResumesWhereItStoppedAndIsInTheWatchHistory() throws Exception {
        MainActivity main = TestApp.mainScreen();
        ActivityController<VodDetailActivity> c = open(main, "V1");
        VodDetailActivity a = c.get();
        assertTrue(a.player.isPlaying());
        assertEquals(View.GONE, a.authenFailText.getVisibility());
        drag(a, 400);
        TestApp.run(1500);
        assertTrue(a.player.getCurSecond() >= 400);
        a.findViewById(R.id.play).performClick();
        TestApp.run(500);
        assertFalse(a.player.isPlaying());
        c.pause().stop().destroy();
        assertTrue(DbManager.getInstance(a).getPlay("m-v1").curPos >= 400);
        String logs = logs();
        assertTrue(logs.contains("\"p1\":\"start\",\"p2\":\"m-v1\""));
        assertTrue(logs.contains("\"p1\":\"stop\",\"p2\":\"m-v1\""));

        VodDetailActivity again = open(main, "V1").get();
        assertTrue(again.player.isPlaying());
        assertTrue(again.player.getCurSecond() >= 400);
        WatchLogActivity history = Robolectric.buildActivity(WatchLogActivity.class, new Intent(main, WatchLogActivity.class)).setup().get();
        TestApp.run(1000);
        assertNotNull(TestApp.findText(history.getWindow().getDecorView(), "Harbour Lights"));
    }

    @Test
    public void preRollSwitchedOffPlaysWithoutAskingForAds() throws Exception {
        MainActivity main = TestApp.mainScreen();
        String was = ParameterStore.getInstance().getParameter("pre_roll");
        ParameterStore.getInstance().setParameter("pre_roll", "0");
        try {
            int asked = logs().split("rule=player&mid=m-v3").length; // the log server keeps earlier tests' logs
            VodDetailActivity a = open(main, "V3").get();
            assertTrue(a.player.isPlaying());
            assertEquals(asked, logs().split("rule=player&mid=m-v3").length);
        } finally {
            ParameterStore.getInstance().setParameter("pre_roll", was);
        }
    }

    @Test
    public void theFavouriteButtonOffersWhatATapWillDo() throws Exception {
        VodDetailActivity a = open(TestApp.mainScreen(), "V1").get();
        TextView button = (TextView) a.findViewById(R.id.collection_tv);
        a.findViewById(R.id.collection).performClick();
        assertEquals("Remove from favourites", button.getText().toString());
        a.findViewById(R.id.collection).performClick();
        assertEquals("Add to favourites", button.getText().toString());
    }

    @Test
    public void fullScreenBackAndNextEpisode() throws Exception {
        VodDetailActivity a = open(TestApp.mainScreen(), "V1").get();
        a.findViewById(R.id.full).performClick();
        assertTrue(a.fullScreen);
        assertEquals(View.GONE, a.findViewById(R.id.scroll_view).getVisibility());
        a.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertFalse(a.fullScreen);
        assertFalse(a.isFinishing());
        assertEquals(View.VISIBLE, a.findViewById(R.id.scroll_view).getVisibility());
        android.support.v7.widget.RecyclerView episodes = (android.support.v7.widget.RecyclerView) a.findViewById(R.id.drama_recycleview);
        episodes.measure(0, 0);
        episodes.layout(0, 0, 720, 120);
        episodes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item).performClick();
        TestApp.run(4000);
        assertEquals(2, a.serialNo);
        assertEquals("Harbour Lights(Episode 2)", a.titleView.getText().toString());
        assertTrue(a.player.isPlaying());
        assertTrue(a.player.getmPlayUrl().endsWith("/media/vod/V1/2.m3u8"));
    }
}
