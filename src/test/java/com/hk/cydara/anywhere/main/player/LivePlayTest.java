package com.hk.cydara.anywhere.main.player;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.cydara.v3.sdk.ads.AdContentBean;
import com.cydara.v3.sdk.ads.AdDataUtil;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.bps.product.ProductDataUtil;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;
import com.hk.cydara.anywhere.main.MainActivity;
import com.hk.cydara.anywhere.main.epg.LookBackActivity;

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

/** Live channel, catch-up programme and single-URL playback, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
public class LivePlayTest extends TestApp {

    /** The channel as the content server describes it (what the channel lists hold). */
    private static ProductBean channel(String pid) {
        ProductBean b = new ProductBean();
        b.pid = pid;
        b.mid = "m-" + pid.toLowerCase();
        b.media_type = 1;
        return ProductDataUtil2.getProductDetail(b);
    }

    private static <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) throws Exception {
        Intent next = TestApp.nextStarted(from);
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> a = Robolectric.buildActivity(expected, next).setup();
        TestApp.run(2000);
        return a;
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        return start(from, expected).get();
    }

    private static String logs() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("backend.url") + "/logs/log").openConnection();
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    @Test
    public void liveChannelPlaysAndLogsItsStart() throws Exception {
        MainActivity main = TestApp.mainScreen();
        ProductDataUtil.launchProduct(main, channel("C1"), null);
        LivePlayerActivity a = follow(main, LivePlayerActivity.class);
        assertTrue(a.player.isPlaying());
        assertEquals(System.getProperty("backend.url") + "/media/live/C1.m3u8", a.player.getmPlayUrl());
        assertEquals(View.GONE, a.findViewById(R.id.look_back_icon).getVisibility());
        assertTrue(logs().contains("\"p1\":\"start\",\"p2\":\"C1\""));
        // a channel chosen from the list plays with its own traffic sampling (cancel() answers
        // true only for a task that is still scheduled)
        a.playerControlListener.onChannelSelected(a.mediaBean);
        assertTrue(a.countdownTask.cancel());
    }

    @Test
    public void catchUpProgrammeFromTheEpgScreenPlays() throws Exception {
        MainActivity main = TestApp.mainScreen();
        Intent epg = new Intent(main, LookBackActivity.class);
        epg.putExtra("bean", channel("C1"));
        epg.putExtra("type", false);
        LookBackActivity lookBack = Robolectric.buildActivity(LookBackActivity.class, epg).setup().get();
        TestApp.run(3000);
        RecyclerView programmes = (RecyclerView) lookBack.findViewById(R.id.listView);
        programmes.measure(0, 0);
        programmes.layout(0, 0, 720, 1280);
        programmes.findViewHolderForAdapterPosition(0).itemView.performClick();
        LivePlayerActivity a = follow(lookBack, LivePlayerActivity.class);
        assertEquals(56, a.mediaBean.getMeta());
        assertTrue(a.player.isPlaying());
        assertEquals(System.getProperty("backend.url") + "/media/catchup/msc-C1-" + a.mediaBean.startUtc / 1000 + ".m3u8", a.player.getmPlayUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.look_back_icon).getVisibility());
    }

    @Test
    public void adVideoLinkPlaysInTheSimplePlayer() throws Exception {
        MainActivity main = TestApp.mainScreen();
        String url = System.getProperty("backend.url") + "/media/free/PL1/1.m3u8";
        AdDataUtil.openAdIntent(new AdContentBean("", "2", url, ""), main);
        ActivityController<SimplePlayerActivity> c = start(main, SimplePlayerActivity.class);
        SimplePlayerActivity a = c.get();
        assertTrue(a.player.isPlaying());
        assertEquals(url, a.player.getmPlayUrl());
        // sent to the background and brought back, it plays on
        c.pause().stop().restart().start().resume();
        TestApp.run(500);
        assertTrue(a.player.isPlaying());
    }

    @Test
    public void channelWithoutALiveUrlLogsAPlayError() throws Exception {
        MainActivity main = TestApp.mainScreen();
        ProductBean noUrl = channel("C4");
        noUrl.live_urls = null;
        ProductDataUtil.launchProduct(main, noUrl, null);
        LivePlayerActivity a = follow(main, LivePlayerActivity.class);
        assertFalse(a.player.isPlaying());
        assertTrue(logs().contains("\"p1\":\"perr\",\"p2\":\"C4\""));
    }
}
