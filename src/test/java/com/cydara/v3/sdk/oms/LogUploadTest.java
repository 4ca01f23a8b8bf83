package com.cydara.v3.sdk.oms;

import android.app.Dialog;
import android.widget.TextView;

import com.cydara.anywhere.otto.R;
import com.cydara.anywhere.otto.TestApp;
import com.cydara.v3.sdk.parameter.ParameterManager;
import com.hk.cydara.anywhere.main.me.PersonalInformationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Logs posted to the log server (the stand-in keeps them), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest extends TestApp {

    @Before
    public void phone() {
        TestApp.freshPhone();
        synchronized (BackendServer.class) {
            BackendServer.logs.clear();
            BackendServer.logTokens.clear();
        }
    }

    private static List<Map<?, ?>> logs(String type) {
        List<Map<?, ?>> l = new ArrayList<>();
        synchronized (BackendServer.class) {
            for (Object o : BackendServer.logs) if (type.equals(((Map<?, ?>) o).get("type"))) l.add((Map<?, ?>) o);
        }
        return l;
    }

    private static Map<?, ?> content(Map<?, ?> log) {
        return (Map<?, ?>) log.get("content");
    }

    @Test
    public void loginApiAdAndLogoutLogsReachTheLogServer() throws Exception {
        TestApp.mainScreen();
        TestApp.run(2000);
        Map<?, ?> login = logs("login").get(0);
        assertEquals("200", String.valueOf(login.get("code")));
        assertEquals(ParameterManager.terminalId, login.get("tid"));
        assertEquals("1", String.valueOf(login.get("status")));
        assertEquals("login successful!", content(login).get("desc"));
        synchronized (BackendServer.class) {
            assertEquals("Bearer " + com.cydara.v3.sdk.sam.AccountApi.apiKey, BackendServer.logTokens.get(BackendServer.logs.indexOf(login)));
        }
        boolean adsApi = false;
        for (Map<?, ?> api : logs("api"))
            adsApi |= "/ads/asn/get".equals(api.get("p1")) && String.valueOf(content(api).get("url")).contains("/ads/asn/get?asn=");
        assertTrue(adsApi);
        assertEquals("AMS", logs("ad").get(0).get("p1"));
        assertEquals("demo@example.com", logs("ad").get(0).get("uid"));
        assertEquals("app", logs("ad").get(0).get("com"));
        // log out from the account page: the kit's confirm dialog, then the logout log
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        info.findViewById(R.id.quit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(info.getString(R.string.confirmExit_title), ((TextView) d.findViewById(R.id.dialog_title)).getText().toString());
        d.findViewById(R.id.btn_yes).performClick();
        TestApp.run(2000);
        assertEquals("logout successful!", content(logs("logout").get(0)).get("desc"));
    }

    @Test
    public void statisticsFollowTheFormatRules() throws Exception {
        LogContentBean c = new LogContentBean();
        c.desc = "say \"hi\"";
        c.title = "新聞";
        LogManager.logStatistics("vod", "V1", "0", "600", c);      // p3 "0": dropped
        LogManager.logStatistics("vod", null, "30", "600", c);     // a missing part: dropped
        LogManager.logStatistics("播放", "V1", "30", "600", c);
        TestApp.run(2000);
        List<Map<?, ?>> l = logs("statistics");
        assertEquals(1, l.size());
        // non-ASCII goes out as its UTF-8 bytes (the server reads UTF-8); quotes as &quot;
        assertEquals("播放", l.get(0).get("p1"));
        assertEquals("say &quot;hi&quot;", content(l.get(0)).get("desc"));
        assertEquals("新聞", content(l.get(0)).get("title"));
        assertEquals("30", l.get(0).get("p3"));
        // a play log needs a title; a purchase log goes out with the given code and p1 "lib"
        LogManager.logPlay("play", null, c);
        LogManager.logPurchase(7, "P1", "sku", "", new LogContentBean());
        TestApp.run(1500);
        assertTrue(logs("play").isEmpty());
        Map<?, ?> purchase = logs("purchase").get(0);
        assertEquals("7", String.valueOf(purchase.get("code")));
        assertEquals("lib", purchase.get("p1"));
        assertEquals("P1", purchase.get("p2"));
    }

    @Test
    public void aCachedStatisticGoesOutOnceAtTheNextStart() throws Exception {
        LogContentBean c = new LogContentBean();
        c.desc = "left over";
        LogManager.cacheStatistics("vod", "V1", "30", "600", c);
        LogManager.start();
        TestApp.run(1500);
        LogManager.start();
        TestApp.run(1500);
        assertEquals(1, logs("statistics").size());
        // a play that ends normally drops its cached copy
        LogManager.cacheStatistics("vod", "V2", "30", "600", c);
        LogManager.beginRecord();
        LogManager.start();
        TestApp.run(1500);
        assertEquals(1, logs("statistics").size());
    }

    @Test
    public void noLogServerOrNoContentSendsNothing() throws Exception {
        String server = ParameterManager.logsServer;
        ParameterManager.logsServer = "";
        try {
            assertFalse(LogUploader.sendLog(3, "api", "app", "t", "u", 200, 1L, null, null, null, null, "HK", new LogContentBean()));
        } finally {
            ParameterManager.logsServer = server;
        }
        assertFalse(LogUploader.sendLog(3, "api", "app", "t", "u", 200, 1L, null, null, null, null, "HK", null));
        assertTrue(LogUploader.sendLog(3, "api", "app", "t", "u", 200, 1L, null, null, null, null, "HK", new LogContentBean()));
        assertEquals(1, logs("api").size());
    }
}
